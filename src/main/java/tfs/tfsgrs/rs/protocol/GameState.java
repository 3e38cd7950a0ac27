/*
 * Holds the network and room settings for a running game. applySettings copies them from a
 * GameRoomConnector, and lookupPosition resolves a unit to an Endpoint through the copied route
 * table.
 */
package tfs.tfsgrs.rs.protocol;

import tfs.tfsgrs.rs.gamestart.GameRoomConnector;
import tfs.tfsgrs.rs.gamestart.ReadyTracker;
import tfs.tfsgrs.rs.matchmaking.Participant;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.RouteTable;

public class GameState {
    /**
     * Used only until applySettings replaces it with the connector's game port.
     */
    public int port = 55555;
    public UnitList units;
    public Unit localUnit;
    public RouteTable lookup;
    public Unit selectedUnit;
    private Participant bounds;

    public Endpoint lookupPosition(Unit unit) {
        return this.lookup.find(unit);
    }

    public void setSelectedUnit(ReadyTracker tracker) {
        this.selectedUnit = tracker.room;
    }

    public void applySettings(GameRoomConnector connector) {
        this.port = connector.gamePort;
        this.bounds = connector.serverLink;
        this.units = connector.room;
        this.localUnit = connector.roomInfo;
        this.lookup = connector.pingTarget;
    }
}
