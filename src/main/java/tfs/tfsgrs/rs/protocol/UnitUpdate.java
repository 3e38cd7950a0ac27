/*
 * Wraps one Unit for the stream. read always makes a new Unit, and write needs one to be set.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;
import core.ByteWriter;

public class UnitUpdate {
    public Unit unit;

    public void write(ByteWriter writer) {
        this.unit.write(writer);
    }

    public void read(ByteReader reader) {
        this.unit = new Unit();
        this.unit.read(reader);
    }
}
