/*
 * Starts GameSession objects against the matchmaking server on a loopback port and calls update on
 * each until all report connected, then checks the roster they received. With one player the
 * roster holds a second, AI-made player. With two sessions both get the same seed and the same
 * selected unit. Each session then runs its own SlotManager for 800 ms and collects every type 8
 * message; the two lists must match. Every session goes into a list so that the teardown can close
 * each transport.
 */
package tfs.tfsgrs.rs.gamestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.world.relation.Scene;
import tfs.tfsgrs.rs.matchmaking.SlotManager;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.protocol.PlayerInfo;

/**
 * Game sessions against the matchmaking server on this machine (loopback only).
 */
public class GameSessionTest {

	/**
	 * Holds every session started, so closeNetworks closes their transports even after a failed
	 * assertion.
	 */
	private final List<GameSession> sessions = new ArrayList<GameSession>();

	@Before
	public void pointServerAtFreeLoopbackPort() throws Exception {
		// Port 0 gets a free port from the system. Its number goes into rs.server.port, and
		// closing the probe frees the port again before any session starts.
		ServerSocket probe = new ServerSocket(0);
		System.setProperty("rs.server.port", String.valueOf(probe.getLocalPort()));
		probe.close();
	}

	@After
	public void closeNetworks() {
		for (GameSession session : sessions) {
			session.network.getTransport().close();
		}
		// Cleared so the port setting does not carry into later tests.
		System.clearProperty("rs.server.port");
	}

	/**
	 * Each session gets its own Scene whose config names defenceMap1. groupSize is set before
	 * start; these tests use 1 or 2.
	 */
	private GameSession start(int groupSize) {
		Scene scene = new Scene();
		GameInitialization level = new GameInitialization();
		level.mapName = "defenceMap1";
		scene.setConfig(level);
		GameSession session = new GameSession();
		session.groupSize = groupSize;
		session.start(scene);
		sessions.add(session);
		return session;
	}

	/**
	 * Calls update only on the sessions not yet connected, sleeping 1 ms per round, until all are
	 * connected or the limit passes. It returns in both cases, so the callers assert the
	 * connection themselves.
	 */
	private void updateUntilConnected(long limitMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + limitMillis;
		boolean all = false;
		while (!all && System.currentTimeMillis() < end) {
			all = true;
			for (GameSession session : sessions) {
				if (!session.isConnected()) {
					session.update();
					all = false;
				}
			}
			Thread.sleep(1);
		}
	}

	@Test(timeout = 10000)
	public void onePlayerAloneGetsAStartedGameAgainstTheAi() throws Exception {
		GameSession session = start(1);

		updateUntilConnected(8000);

		assertTrue(session.isConnected());
		GameInitialization game = session.controller.roster;
		assertEquals("defenceMap1", game.mapName);
		// The lone player plus the AI player.
		assertEquals(2, game.players.size());
		assertEquals(session.controller.settings.localUnit.name, ((PlayerInfo) game.players.get(0)).name);
		assertEquals("serverGeneratedAIplayer", ((PlayerInfo) game.players.get(1)).team);
		assertTrue(session.controller.settings.selectedUnit.isSameUnit(session.controller.settings.localUnit));
	}

	@Test(timeout = 10000)
	public void twoPlayersOnThisMachineGetOneGameAndTheSameRelayedFrames() throws Exception {
		GameSession first = start(2);
		GameSession second = start(2);

		updateUntilConnected(8000);

		assertTrue(first.isConnected() && second.isConnected());
		assertEquals(2, first.controller.roster.players.size());
		assertEquals(first.controller.roster.seedA, second.controller.roster.seedA);
		assertEquals(first.controller.settings.selectedUnit.name, second.controller.settings.selectedUnit.name);

		// As each game screen does: a SlotManager per player, and only the elected host relays.
		GameSession[] players = { first, second };
		SlotManager[] relays = new SlotManager[2];
		List<List<String>> frames = new ArrayList<List<String>>();
		for (int i = 0; i < 2; i++) {
			relays[i] = new SlotManager(players[i].controller.settings);
			relays[i].applySettings(players[i].controller.roster);
			frames.add(new ArrayList<String>());
		}
		// The time elapsed since the previous round is passed to onUpdate, so each relay advances
		// by real time.
		long last = System.currentTimeMillis();
		long end = last + 800;
		while (System.currentTimeMillis() < end) {
			long now = System.currentTimeMillis();
			for (int i = 0; i < 2; i++) {
				relays[i].attach(players[i].network);
				relays[i].onUpdate(now - last, players[i].network);
				// Type 8 messages are collected. Each payload is kept as a string so that the two
				// lists compare by content.
				for (Object o : players[i].network.getTransport().getPackets(8)) {
					frames.get(i).add(Arrays.toString(((Message) o).getPayload()));
				}
			}
			last = now;
			Thread.sleep(5);
		}
		// Frames still on the way are taken before comparing.
		Thread.sleep(100);
		for (int i = 0; i < 2; i++) {
			for (Object o : players[i].network.getTransport().getPackets(8)) {
				frames.get(i).add(Arrays.toString(((Message) o).getPayload()));
			}
		}

		assertTrue(frames.get(0).size() > 5);
		// Both players saw the same frames in the same order.
		assertEquals(frames.get(0), frames.get(1));
	}
}
