/*
 * Holds a private list of entries and can append another merger's entries to it.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

public class ListMerger {
  private final List entries = new ArrayList();

  public void addAll(ListMerger listMerger) {
    entries.addAll(listMerger.entries);
  }
}
