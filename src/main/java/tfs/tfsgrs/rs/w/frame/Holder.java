/*
 * Wraps a list of Node objects, and getList returns that list itself, so callers can change its
 * contents.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

public class Holder {

  private final List list = new ArrayList();


  public List getList() {
    return this.list;
  }


  public void add(Node node) {
    this.list.add(node);
  }

  public void clear() {
    list.clear();
  }
}
