/*
 * Holds links between scenes. track calls isDone on every link, which deducts each link's strength
 * from its target's hp, and applyLinks dispatches each link to its target scene.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
  private final List links = new ArrayList();
  public Link current;

  public List getLinks() {
    return this.links;
  }

  public void track(long elapsed) {
    int linkSize = this.links.size();
    Link link;
    for(int i = 0; i < linkSize; i++) {
      link = (Link)this.links.get(i);

      if (link.isDone(elapsed)) {
        // current keeps the last link reported done, and nothing here clears it between calls.
        current = link;
      }
    }
  }

  public void addLink(Link link) {
    this.links.add(link);
  }

  public void clearLinks() {
    this.links.clear();
  }

  public void applyLinks() {
    int linkSize = this.links.size();
    Link link;
    for(int i = 0; i < linkSize; i++) {
      link = (Link)this.links.get(i);

      link.to.dispatchEvent(link);
    }
  }
}
