/*
 * List of units sent as a count followed by each unit. read appends decoded units to the existing
 * list, and findUnit returns the first unit with a given id, or null.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;

public class UnitList {
    public final List units = new ArrayList();

    public List getPositions() {
        List positions = new ArrayList();
        for (Unit unit : (List<Unit>) this.units) {
            // Collects each unit's velocity endpoint in list order, not its position field.
            positions.add(unit.velocity);
        }
        return positions;
    }

    public Unit findUnit(int id) {
        Iterator it = this.units.iterator();
        while (it.hasNext()) {
            Unit unit = (Unit) it.next();
            if (unit.id == id) {
                return unit;
            }
        }
        return null;
    }

    public void write(ByteWriter writer) {
        writer.writeInt(this.units.size());
        for (int i = 0; i < this.units.size(); i++) {
            ((Unit) this.units.get(i)).write(writer);
        }
    }

    public void read(ByteReader reader) {
        int size = reader.readInt();
        for (int i = 0; i < size; i++) {
            Unit unit = new Unit();
            unit.read(reader);
            this.units.add(unit);
        }
    }
}
