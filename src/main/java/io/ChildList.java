/*
 * Holds an untyped item list, created empty and never reassigned.
 */
package io;

import java.util.ArrayList;
import java.util.List;

public class ChildList {
	
	final List items = new ArrayList();

}
