/*
 * Runs on the unit chosen to host the game and is called each frame by GameStarter.update. It
 * reads type-5 join requests, answers every one with a type-11 greeting, and adds distinct players
 * to the current group. When the group size equals the route table size taken at construction, the
 * group is initialized, sent as type 6 to every route, and replaced by an empty group.
 */
package tfs.tfsgrs.rs.gamestart;

import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.PlayerInfo;
import tfs.tfsgrs.rs.protocol.Unit;
import app.world.relation.Scene;

public class JoinHandler {
	private int maxPlayers = -1;
	private GameInitialization currentGroup = new GameInitialization();
	private Unit room;
	private RouteTable network;
	private Scene listener;
	private Provider sender;

	public JoinHandler(GameState init, Provider sender, Scene listener) {
		this.room = init.selectedUnit;
		this.network = init.lookup;
		this.listener = listener;
		this.sender = sender;
		// Fixed here, so later changes to the route table do not change the group size.
		this.maxPlayers = this.network.size();
	}

	private boolean containsPlayer(PlayerInfo info) {
		for (Iterator i = this.currentGroup.players.iterator(); i.hasNext();) {
			PlayerInfo ishhhhhhhhhhh = (PlayerInfo) i.next();
			if (ishhhhhhhhhhh.isSamePlayer(info)) {
				return true;
			}
		}
		return false;
	}

	public void processJoins() {
		List joins = this.sender.getTransport().getPackets(5);
		for (Iterator i = joins.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			PlayerInfo join = new PlayerInfo();
			join.read(pr);
			ByteWriter bwz = new ByteWriter();
			// A greeting goes out even for duplicate joins, so a client that resends its request
			// still gets a reply, and any reply moves GameStarter to stage 6.
			bwz.writeInt(123);
			Message greet = new Message(11, bwz.toBytes());
			greet.header.addAddress(msg.address);
			this.sender.getTransport().sendPacket(greet);
			// A repeated player, judged by isSamePlayer, is not counted again.
			if (!containsPlayer(join)) {
				this.currentGroup.addPlayer(join);
				if (this.currentGroup.getPlayerCount() == this.maxPlayers) {
					// a single player gets a server-side AI opponent
					if (this.maxPlayers == 1) {
						PlayerInfo ishhhZ = new PlayerInfo();
						ishhhZ.team = "serverGeneratedAIplayer";
						ishhhZ.ready = true;
						this.currentGroup.addPlayer(ishhhZ);
					}
					this.currentGroup.initialize(this.listener);
					ByteWriter bw = new ByteWriter();
					this.currentGroup.write(bw);
					Message start = new Message(6, bw.toBytes());
					start.header.addRoutes(this.network.collect());
					this.sender.getTransport().sendPacket(start);
					// Joins after this start a new group; with maxPlayers 3, the fourth distinct
					// join begins the second group.
					this.currentGroup = new GameInitialization();
				}
			}
		}
	}
}
