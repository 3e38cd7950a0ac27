/*
 * Stores PointTriple entries. add fills a freshly allocated triple from three vectors through set,
 * and the other methods expose, extend or test the list.
 */
package tfs.tfsgrs.rs.world.contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.math.Vector3;

public class TripleList {

  public int count = 0;

  private final List items;

  public TripleList() {
    this.items = new ArrayList();
  }

  public TripleList(final int initialSize) {
    this.items = new ArrayList(initialSize);
  }

  public void add(final Vector3 first,
                  final Vector3 second,
                  final Vector3 third) {
    final PointTriple triple = new PointTriple();
    triple.first.set(first);
    triple.second.set(second);
    triple.third.set(third);

    items.add(triple);
  }

  /**
   * Adds references to the other list's triple objects, so both lists share those triples.
   */
  public void addAll(final TripleList tripleList) {
    this.items.addAll(tripleList.items);
  }

  public boolean hasItems() {
    return items.size() != 0;
  }

  public Iterator iterate() {
    return this.items.iterator();
  }

  /**
   * Returns the backing list itself, so changes to it change this TripleList.
   */
  public List getItems() {
    return items;
  }

}
