/*
 * Describes how a match starts: the step size, two random seeds, the map name and the seated
 * players. initialize fills these from the joined players. write and read move them over a byte
 * stream in one fixed order, and getPlayer finds a player by seat.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.w.log.TextParser;
import app.world.relation.Scene;

public class GameInitialization {
    public int dtSize;
    public int seedA;
    public int seedB;
    public String mapName;

    public final List players = new ArrayList();

    /**
     * Returns the first player whose seat matches, or null.
     */
    public PlayerInfo getPlayer(int seat) {
        Iterator it = this.players.iterator();
        while (it.hasNext()) {
            PlayerInfo player = (PlayerInfo) it.next();
            if (player.seat == seat) {
                return player;
            }
        }
        return null;
    }

    public void logState() {
        TextParser parser = new TextParser();
        parser.parse("GameInitialization log     dtSize " + this.dtSize).addBreak();
        parser.parse("mapInformation " + this.mapName).addBreak();
        parser.parse("playerListSize " + this.players.size()).addBreak();
        for (int i = 0; i < this.players.size(); i++) {
            parser.parse("playerListIndex : " + i).addBreak();
            parser.append(((PlayerInfo) this.players.get(i)).createLog());
        }
    }

    public void addPlayer(PlayerInfo player) {
        this.players.add(player);
    }

    /**
     * The field order here must match read: dtSize, both seeds, the map name, the player count,
     * then each player.
     */
    public void write(ByteWriter writer) {
        writer.writeInt(this.dtSize);
        writer.writeInt(this.seedA);
        writer.writeInt(this.seedB);
        writer.writeString(this.mapName);
        writer.writeInt(this.players.size());
        for (int i = 0; i < this.players.size(); i++) {
            ((PlayerInfo) this.players.get(i)).write(writer);
        }
    }

    public void read(ByteReader reader) {
        this.dtSize = reader.readInt();
        this.seedA = reader.readInt();
        this.seedB = reader.readInt();
        this.mapName = reader.readString();
        // Decoded players are appended to whatever players already holds.
        int size = reader.readInt();
        for (int i = 0; i < size; i++) {
            PlayerInfo player = new PlayerInfo();
            player.read(reader);
            this.players.add(player);
        }
    }

    public void initialize(Scene level) {
        // The seeds come from RandomUtils, and seats and slots take the list index, so three
        // players get 0, 1 and 2. The map name comes from the first player's avatar, which throws
        // IndexOutOfBoundsException when the list is empty.
        this.dtSize = 30;
        this.seedA = RandomUtils.randomInt();
        this.seedB = RandomUtils.randomInt();
        for (int i = 0; i < this.players.size(); i++) {
            ((PlayerInfo) this.players.get(i)).slot = i;
            ((PlayerInfo) this.players.get(i)).seat = i;
        }
        this.mapName = ((PlayerInfo) this.players.get(0)).avatar;
    }

    public int getPlayerCount() {
        return this.players.size();
    }

    public int countPlayers() {
        return this.players.size();
    }
}
