/*
 * Strips the directory and the last extension from file names, for a single name or for a list of
 * names.
 */
package tfs.tfsgrs.rs.text;

import java.util.ArrayList;
import java.util.List;

public class FileNames {

    public static String stripPathAndExtension(String name) {

        // Uses the platform separator, so "/a/b/c.tar.gz" becomes "c.tar" where the separator is
        // "/"; a name with no dot keeps its end, and ".profile" becomes an empty string.
        int index = name.lastIndexOf(System.getProperty("file.separator"));

        if (index!=-1) {
            name=name.substring(index+1);
        }

        index = name.lastIndexOf(".");
        if (index != -1) {
            name=name.substring(0, index);
        }

        return name;

    }

    /**
     * Returns a new list in the same order; every element must be a String, or the cast fails.
     */
    public static ArrayList stripAll(List list) {

      ArrayList output = new ArrayList();

        for (int n=0; n<list.size(); n++) {
            String name = (String) list.get(n);
            name=stripPathAndExtension(name);
            output.add(name);
        }

      return output;

    }
}
