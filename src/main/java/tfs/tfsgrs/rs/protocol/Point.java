/*
 * Two ints, written and read x then y; Heartbeat packs start and end times into them.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;
import core.ByteWriter;

public class Point {
    public int x;
    public int y;

    public void write(ByteWriter writer) {
        writer.writeInt(this.x);
        writer.writeInt(this.y);
    }

    public void read(ByteReader reader) {
        this.x = reader.readInt();
        this.y = reader.readInt();
    }
}
