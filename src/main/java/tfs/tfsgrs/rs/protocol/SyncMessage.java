/*
 * Fixed-order record of three Endpoints around version and flags; read mirrors write exactly.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.net.Endpoint;

public class SyncMessage {
    /**
     * The Endpoints are final, and read passes these same objects to readFrom instead of making
     * new ones.
     */
    public final Endpoint origin = new Endpoint();
    /**
     * Overwritten by whatever read decodes.
     */
    public int version = 1;
    public int flags;
    public final Endpoint velocity = new Endpoint();
    public final Endpoint targetPosition = new Endpoint();

    public void write(ByteWriter writer) {
        this.origin.writeTo(writer);
        writer.writeInt(this.version);
        writer.writeInt(this.flags);
        this.velocity.writeTo(writer);
        this.targetPosition.writeTo(writer);
    }

    public void read(ByteReader reader) {
        this.origin.readFrom(reader);
        this.version = reader.readInt();
        this.flags = reader.readInt();
        this.velocity.readFrom(reader);
        this.targetPosition.readFrom(reader);
    }
}
