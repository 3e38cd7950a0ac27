/*
 * Holds its slots in an untyped list that callers fill and read.
 */
package tfs.tfsgrs.rs.font2;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of glyph slots registered together; each slot bound to it knows its group.
 */
public class SlotGroup {
    public final List slots = new ArrayList();
}
