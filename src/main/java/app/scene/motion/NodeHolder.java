/*
 * Mutable holder exposing a single Skeleton reference as a public field.
 */
package app.scene.motion;

import scene2.Skeleton;

public class NodeHolder
{
	public Skeleton node;
}
