package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import core.NamedValue;
import core.Toggle;

/**
 * Counts per stat, each keyed by its Toggle's limit value.
 */
public class SlotTable {

  private final List slots = new ArrayList();

  /**
   * Does not add the Toggle to slots itself; the slot list is passed to the Toggle constructor.
   */
  private Toggle createSlot(final NamedValue stat) {
    return new Toggle(this.slots, stat);
  }

  public List getSlots() {
    return slots;
  }

  /**
   * Linear search that returns the first slot whose limit value equals statId, or null.
   */
  public Toggle findSlot(final int statId) {
    Toggle slot;
    for (final Iterator iterator = this.slots.iterator(); iterator.hasNext(); ) {
      slot = (Toggle) iterator.next();
      if (slot.getLimitValue() == statId) {
        return slot;
      }
    }
    return null;
  }

  public Toggle findSlotByKey(final NamedValue stat) {
    return findSlot(stat.getValue());
  }

  /**
   * Creates the slot on first use, then adds count; returns this so calls can be chained.
   */
  public SlotTable addToSlot(final NamedValue stat, final int count) {
    Toggle fs = findSlot(stat.getValue());
    if (fs == null) {
      fs = createSlot(stat);
    }
    fs.addCount(count);
    return this;
  }

  /**
   * Layout: the slot count, then one (id, count) int pair per slot in list order. read expects the
   * same layout.
   */
  public void write(final ByteWriter out) {
    out.writeInt(this.slots.size());

    Toggle slot = null;
    for (final Iterator iterator = this.slots.iterator();
         iterator.hasNext();
    ) {
      slot = (Toggle) iterator.next();
      out.writeInt(slot.getLimitValue());
      out.writeInt(slot.getCount());
    }
  }

  /**
   * Reads the layout produced by write; ids are looked up, not created.
   */
  public void read(final ByteReader in) {
    final int count = in.readInt();
    for (int i = 0; i < count; i++) {
      final int id = in.readInt();
      final int value = in.readInt();
      final Toggle slot = findSlot(id);

      slot.setCount(value);
    }
  }

  /**
   * Adds each of other's counts to the matching slot here, creating slots as needed.
   */
  public void addAllSlots(final SlotTable other) {
    Toggle slot;
    for (final Iterator iterator = other.slots.iterator();
         iterator.hasNext(); ) {
      slot = (Toggle) iterator.next();

      this.addToSlot(
              slot.getLimit(),
              slot.getCount()
      );

    }
  }

  public void subtractAllSlots(final SlotTable other) {
    Toggle slot;
    for (final Iterator iterator = other.slots.iterator();
         iterator.hasNext(); ) {
      slot = (Toggle) iterator.next();

      this.addToSlot(slot.getLimit(), -slot.getCount());

    }
  }

  // Items are consumed one by one; items handled before a failing one stay consumed.
  public boolean consumeSlots(final SlotTable right) {
    Toggle rslot = null;
    Toggle lslot = null;
    for (final Iterator iterator = right.slots.iterator();
         iterator.hasNext(); ) {
      rslot = (Toggle) iterator.next();

      if (rslot.getCount() == 0) {
        // pass if nothing is being consumed
        continue;
      }

      // search for the consumable item in the slot
      lslot = this.findSlot(rslot.getLimitValue());

      // if the item is not found, backed out
      if (lslot == null) {
        return false;
      }

      // if the amount found in the slots is smaller,
      // it cannot be fulfilled
      if (lslot.getCount() < rslot.getCount()) {
        return false;
      }

      // Subtracts only after both checks have passed for this item.
      lslot.addCount(-rslot.getCount());
    }

    return true;
  }

  /**
   * Runs the same checks as consumeSlots without changing any counts; call it first to avoid a
   * partial consume.
   */
  public boolean canConsume(final SlotTable items) {
    Toggle lslot = null;
    Toggle slot = null;
    for (final Iterator iterator = items.slots.iterator();
         iterator.hasNext(); ) {
      slot = (Toggle) iterator.next();

      if (slot.getCount() == 0) {
        // pass if nothing is being consumed
        continue;
      }

      // search for the consumable item in the slot
      lslot = this.findSlot(slot.getLimitValue());

      // if the item is not found, backed out
      if (lslot == null) {
        return false;
      }

      // if the amount found in the slots is smaller,
      // it cannot be fulfilled
      if (lslot.getCount() < slot.getCount()) {
        return false;
      }
    }

    return true;
  }
}
