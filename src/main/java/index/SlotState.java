/*
 * Holds a NamedValue, a boolean flag and a list in package-visible fields, with no methods of its
 * own.
 */
package index;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;

public class SlotState {
               NamedValue store=new NamedValue();
               boolean dirty =false;
               List items = new ArrayList();

              
}
