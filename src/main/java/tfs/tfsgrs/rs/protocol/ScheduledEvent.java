/*
 * Pairs a Unit with an int time. earliest picks the event with the smallest time, and write and
 * read send the time first, then the unit.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.math.RandomUtils;

public class ScheduledEvent {
    public int time;
    public Unit unit;

    public ScheduledEvent() {
    }

    public ScheduledEvent(Unit unit) {
        // The time is a random int, not a clock reading.
        this.time = RandomUtils.randomInt();
        this.unit = unit;
    }

    public static ScheduledEvent earliest(List events) {
        if (events.size() == 0) {
            return null;
        }
        ScheduledEvent earliest = (ScheduledEvent) events.get(0);
        Iterator it = events.iterator();
        while (it.hasNext()) {
            ScheduledEvent event = (ScheduledEvent) it.next();
            // Strict less-than keeps the first of any tied events: times 5, 3, 3 return the event
            // at index 1.
            if (event.time < earliest.time) {
                earliest = event;
            }
        }
        List matches = new ArrayList();
        Iterator it2 = events.iterator();
        while (it2.hasNext()) {
            ScheduledEvent event = (ScheduledEvent) it2.next();
            if (event.time == earliest.time) {
                matches.add(event);
            }
        }
        matches.size();
        return earliest;
    }

    public void write(ByteWriter writer) {
        writer.writeInt(this.time);
        this.unit.write(writer);
    }

    public void read(ByteReader reader) {
        // Each read makes a fresh Unit, so an earlier unit object is not overwritten.
        this.unit = new Unit();
        this.time = reader.readInt();
        this.unit.read(reader);
    }
}
