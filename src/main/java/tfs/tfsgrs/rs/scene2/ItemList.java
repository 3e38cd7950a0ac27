/*
 * Holds a public, mutable, untyped list of items and nothing else.
 */
package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
	
	public final List items = new ArrayList();
	
	public ItemList() {
		
	}
	
}
