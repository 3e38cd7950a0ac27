/*
 * Walks the display slots of a ListLayout together with the item indices from getRange. The first
 * advance call only starts the walk, and later calls move slot and index on together. current
 * returns -1 once the index passes the range end, or from the start if the range is empty, so
 * trailing slots show nothing.
 */
package app.hud;

import app.scene.SceneNode;

public class RangeCursor {
  private int index = 0;
  private boolean started = false;
  private final ListLayout owner;
  private int position;
  private final int last;
  private boolean inRange;

  public RangeCursor(ListLayout owner, int[] range) {
    this.owner = owner;
    position = range[0];
    last = range[1];
    if (position > last) {
      inRange = false;
    } else {
      inRange = true;
    }
  }

  public boolean hasNext() {
    return index < owner.items.size();
  }

  public void advance() {
    if (!started) {
      started = true;
      return;
    }
    position++;
    if (position > last) {
      inRange = false;
    }
    index++;
  }

  public boolean isInRange() {
    return inRange;
  }

  public int current() {
    return inRange ? position : -1;
  }

  public int index() {
    return index;
  }

  public SceneNode item() {
    return owner.items.get(index);
  }
}
