/*
 * Wraps a render node as one step of a NodeStack path.
 */
package app.scene;

public class PathEntry {
    public RenderNode node;
    int index;
    int pendingIndex = -1;
}
