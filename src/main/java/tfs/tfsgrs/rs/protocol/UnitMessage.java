/*
 * Wrapper that decodes a fresh Unit from a stream.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;

public class UnitMessage {
    public Unit unit;

    public void read(ByteReader reader) {
        this.unit = new Unit();
        this.unit.read(reader);
    }
}
