/*
 * A minimal iterator contract that yields untyped elements in sequence.
 */
package tree;

public interface Cursor {
	
	public boolean hasNext();
	
	public Object next();	
}
