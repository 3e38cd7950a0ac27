/*
 * Owns the two socket providers and the GameStarter, and expects to be polled. start() builds new
 * providers and begins matchmaking. Each update() passes the starter the elapsed wall-clock time
 * and requests the game start at stage 5. Once connected it closes the server network; at stage 3,
 * 4 or 7 it tears everything down and restarts with the stored scene and groupSize.
 */
package tfs.tfsgrs.rs.gamestart;

import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.SocketProvider;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.storage.ServerConfig;
import app.world.relation.Scene;

/**
 * Runs a GameStarter against the matchmaking server named by ServerConfig until the game start is
 * acknowledged. controller.settings is then the game state, controller.roster the game's
 * initialization, and network the game network.
 */
public class GameSession {
	public GameStarter controller;
	public Provider network;
	/**
	 * The number of players to be grouped into one game.
	 */
	public int groupSize = 1;
	private Provider serverNetwork;
	private Scene scene;
	/**
	 * Wall-clock time of the previous call, so each update passes the milliseconds elapsed since
	 * then.
	 */
	private long lastTime;

	public void start(Scene scene) {
		this.scene = scene;
		Endpoint serverInfo = new Endpoint();
		serverInfo.hostPort.host = ServerConfig.getServerHost();
		serverInfo.hostPort.port = ServerConfig.getServerPort();
		this.serverNetwork = new SocketProvider();
		this.network = new SocketProvider();
		this.controller = new GameStarter(serverInfo, this.serverNetwork,
				this.network, scene);
		this.controller.startMatchmaking(this.groupSize);
		this.lastTime = System.currentTimeMillis();
	}

	/**
	 * Once the room is known the join is requested, for the map the scene is set to. A starter
	 * that failed or timed out is replaced by a new one.
	 */
	public void update() {
		long now = System.currentTimeMillis();
		this.controller.update(now - this.lastTime);
		this.lastTime = now;
		int stage = this.controller.getStage();
		// The request is sent again on every update while the starter stays in stage 5.
		if (stage == 5) {
			// A screen without a level (the menu) asks for the map its unit controller is named after.
			GameInitialization level = this.scene.getConfig();
			this.controller.requestStart(this.controller.settings,
					this.controller.settings.localUnit.name, null,
					level != null ? level.mapName : this.scene.unitController.getName());
		}
		if (isConnected()) {
			// Closed once and set to null, so later updates skip it.
			if (this.serverNetwork != null) {
				this.serverNetwork.getTransport().close();
				this.serverNetwork = null;
			}
		} else if (stage == 3 || stage == 4 || stage == 7) {
			this.serverNetwork.getTransport().close();
			this.network.getTransport().close();
			start(this.scene);
		}
	}

	public boolean isConnected() {
		// Needs both a roster and a stage of at least 6.
		return this.controller.roster != null && this.controller.getStage() >= 6;
	}
}
