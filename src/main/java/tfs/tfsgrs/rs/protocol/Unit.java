/*
 * Describes one unit by id, two Endpoints, an alive flag and a name. write and read use one field
 * order, and copyFrom fills the unit from a matchmaking request.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.matchmaking.PendingRequest;
import tfs.tfsgrs.rs.net.Endpoint;

public class Unit {
    public int id;
    public Endpoint position;
    public boolean alive = false;
    public Endpoint velocity;
    public String name;

    /**
     * position and velocity must be set, by read or copyFrom, before writing.
     */
    public void write(ByteWriter writer) {
        writer.writeInt(this.id);
        this.position.writeTo(writer);
        writer.writeBoolean(this.alive);
        this.velocity.writeTo(writer);
        writer.writeString(this.name);
    }

    public void read(ByteReader reader) {
        this.position = new Endpoint();
        this.velocity = new Endpoint();
        this.id = reader.readInt();
        this.position.readFrom(reader);
        this.alive = reader.readBoolean();
        this.velocity.readFrom(reader);
        this.name = reader.readString();
    }

    public void copyFrom(PendingRequest request) {
        // The Endpoints are assigned by reference, and name is left as it was.
        this.id = request.request.flags;
        this.position = request.request.origin;
        this.alive = request.waiting;
        this.velocity = request.senderId;
    }

    /**
     * position and alive are ignored. All three checks run, so a null name or velocity throws even
     * when the ids differ.
     */
    public boolean isSameUnit(Unit other) {
        boolean sameId = this.id == other.id;
        boolean sameVelocity = this.velocity.matches(other.velocity);
        boolean sameName = this.name.equals(other.name);
        return sameId && sameVelocity && sameName;
    }
}
