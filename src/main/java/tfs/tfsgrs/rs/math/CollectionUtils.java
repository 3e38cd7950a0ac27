/*
 * Stateless static helpers over arrays, lists and lists of text lines. The line helpers build on
 * each other: lastValueAfterComma finds a line with indexOfText and then cuts it with
 * valueAfterComma.
 */
package tfs.tfsgrs.rs.math;

import java.util.ArrayList;
import java.util.List;

/**
 * Array, list and text-line helpers. The array copies return null for a null source. Range ends
 * are inclusive.
 */
public class CollectionUtils {

    public static int[] copyInts(int[] a) {
        if (a == null) {
            return null;
        }
        int[] result = new int[a.length];
        System.arraycopy(a, 0, result, 0, a.length);
        return result;
    }

    public static float[] copyFloats(float[] a) {
        if (a == null) {
            return null;
        }
        float[] result = new float[a.length];
        System.arraycopy(a, 0, result, 0, a.length);
        return result;
    }

    public static short[] copyShorts(short[] a) {
        if (a == null) {
            return null;
        }
        short[] result = new short[a.length];
        System.arraycopy(a, 0, result, 0, a.length);
        return result;
    }

    /**
     * Ends are inclusive, so from 2 to 4 copies three entries. to equal to from - 1 gives an empty
     * array; any smaller to gives a negative size and throws.
     */
    public static int[] copyIntRange(int[] a, int from, int to) {
        int[] result = new int[to - from + 1];
        System.arraycopy(a, from, result, 0, result.length);
        return result;
    }

    /**
     * Same inclusive-end rule as copyIntRange.
     */
    public static byte[] copyByteRange(byte[] a, int from, int to) {
        byte[] result = new byte[to - from + 1];
        System.arraycopy(a, from, result, 0, result.length);
        return result;
    }

    /**
     * Both arrays must be non-null; a's bytes come first, then b's.
     */
    public static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * A new list with the entries in reverse order; the source is left unchanged.
     */
    public static List reverseList(List list) {
        // Sized to the source up front, so adding entries never grows the list.
        List result = new ArrayList(list.size());
        for (int i = list.size() - 1; i >= 0; i--) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * True when one object occurs twice in the list (by reference).
     */
    public static boolean hasDuplicates(List list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                // Compares each pair once, so the cost grows with the square of the size. Equal
                // but distinct objects do not count as duplicates.
                if (list.get(i) == list.get(j)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when an entry starts with text, so "icon" matches "icon.png".
     */
    public static boolean containsText(List<String> list, String text) {
        for (int i = 0; i < list.size(); i++) {
            // Matches by prefix and is case-sensitive; an entry exactly equal to text also
            // matches.
            if (list.get(i).startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    public static void addAllUnique(List dst, List src) {
        for (int i = 0; i < src.size(); i++) {
            Object o = src.get(i);
            // contains uses equals, unlike hasDuplicates. It also sees entries added earlier in
            // this loop, so repeats within src are added only once.
            if (!dst.contains(o)) {
                dst.add(o);
            }
        }
    }

    public static Object randomElement(List list) {
        return list.get(RandomUtils.randomBelow(list.size()));
    }

    /**
     * Index of the first line that contains text, or -1.
     */
    public static int indexOfText(List lines, String text) {
        for (int i = 0; i < lines.size(); i++) {
            // Matches a substring anywhere in the line, unlike the prefix match of containsText.
            if (((String) lines.get(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The text after the last comma of the line at index.
     */
    public static String valueAfterComma(List lines, int index) {
        String line = (String) lines.get(index);
        // A line without a comma gives lastIndexOf -1, so the whole line comes back trimmed: "a,
        // b, 7 " gives "7" and "abc" gives "abc".
        return line.substring(line.lastIndexOf(',') + 1).trim();
    }

    /**
     * The text after the last comma of the first line that contains key.
     */
    public static String lastValueAfterComma(List lines, String key) {
        // When no line contains key, indexOfText returns -1 and lines.get throws.
        return valueAfterComma(lines, indexOfText(lines, key));
    }
}
