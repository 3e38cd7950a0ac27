/*
 * Carries a tag read from a stream, where -1 means none was read.
 */
package io;

public class Marker {

	public int tag = -1;
}
