/*
 * Two independent untyped lists returned by reference. clear empties both together, and callers
 * can change either one directly through its getter.
 */
package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;

public class ListPair {
	
	private final List first = new ArrayList();
	
	private final List second = new ArrayList();
	
	
	public void clear() {
		
		this.first.clear();
		this.second.clear();
		
	}


	public List getFirst() {
		
		return this.first;
		
	}


	public List getSecond() {
		
		return this.second;
		
	}
	
}
