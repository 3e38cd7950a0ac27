/*
 * Returns a list's first element or null, treating a null list like an empty one.
 */
package tfs.tfsgrs.rs.math;

import java.util.List;

public class ListHelpers {

    /**
     * The first entry of the list, or null when it is empty.
     */
    public static Object resolveList(List list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }
}
