/*
 * One player's match entry. write and read send it over the byte stream in the same field order,
 * with a boolean flag that says whether an extras tree follows.
 */
package tfs.tfsgrs.rs.protocol;

import core.ByteReader;
import core.ByteWriter;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.w.log.TextParser;

public class PlayerInfo {
    public int id;
    public String name;
    public String team;

    /**
     * Both stay -1 until assigned, as GameInitialization.initialize does from list position.
     */
    public int slot = -1;
    public int seat = -1;
    public String avatar;
    public boolean ready = false;
    public TreeNode extras;

    public TextParser createLog() {
        TextParser parser = new TextParser();
        parser.parse(id + "/" + slot + "/" + seat + "/" + name + "//" + team + " log in AgamersInitInAGame    whAI : " + ready).addBreak();
        return parser;
    }

    public void write(ByteWriter writer) {
        writer.writeInt(id);
        writer.writeString(name);
        writer.writeString(team);
        writer.writeInt(slot);
        writer.writeInt(seat);
        writer.writeString(avatar);
        writer.writeBoolean(ready);
        if (extras == null) {
            writer.writeBoolean(false);
        } else {
            writer.writeBoolean(true);
            extras.write(writer);
        }
    }

    public void read(ByteReader reader) {
        id = reader.readInt();
        name = reader.readString();
        team = reader.readString();
        slot = reader.readInt();
        seat = reader.readInt();
        avatar = reader.readString();
        ready = reader.readBoolean();
        // When the flag is false, extras keeps its previous value instead of being cleared.
        if (reader.readBoolean()) {
            extras = new TreeNode();
            extras.read(reader);
        }
    }

    /**
     * Matches on id and name; a null name throws NullPointerException.
     */
    public boolean isSamePlayer(PlayerInfo other) {
        return id == other.id && name.equals(other.name);
    }
}
