package tfs.tfsgrs.rs.protocol;

import core.ByteWriter;
import core.Ticker;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import app.world.relation.Scene;

public class Heartbeat {
    public GameState config;
    public Scene level;
    public Provider connection;
    private final Ticker throttle = new Ticker(1000L, 0);

    /**
     * Sends the queued action point as message 10 only while actionQueue.startTime is positive and the
     * throttle allows it. The destination comes from looking up the selected unit.
     */
    public void tick(long time) {
        if (this.level.actionQueue.startTime > 0 && this.throttle.tick(time)) {
            Point point = new Point();
            point.x = this.level.actionQueue.startTime;
            point.y = this.level.actionQueue.endTime;

            ByteWriter writer = new ByteWriter();
            point.write(writer);

            Message msg = new Message(10, writer.toBytes());
            Endpoint position = config.lookup.find(config.selectedUnit);
            msg.header.addAddress(position);
            connection.getTransport().sendPacket(msg);
        }
    }
}
