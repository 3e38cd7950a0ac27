/*
 * Each test gets a newly booted game and two further frames, so the title menu is laid out before
 * any checks. Buttons are found by walking the enabled render tree for labelled nodes. Taps are
 * real touch events at a node's clip-rect centre, so a test passes only if hit-testing reaches the
 * button as a device press would.
 */
package tfs.tfsgrs.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import app.scene.RenderNode;
import app.ui.Maps;
import core.ScaleHelper;
import game.screen.BlankMapScene;
import game.screen.StartScreen;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.render.GameRenderer;

/**
 * The start as users start it, with Robolectric as the Android host: MainActivity builds the
 * GameView, and the test does the GL thread's part (surface created, changed, frames) and feeds
 * touches through MainActivity.onTouchEvent. The game's singletons outlive a test, so the tests
 * run in name order and the sound toggle comes after the boot's summary.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityStartTest {

	private BattleTestSupport game;

	@Before
	public void start() throws Exception {
		game = BattleTestSupport.boot();
		// Two more frames after boot's first, so the menu is built and laid out before any label
		// is read.
		frames(2);
	}

	@After
	public void stop() {
		// Only the port property is cleared; the host property boot set stays for the next test.
		System.clearProperty("rs.server.port");
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.frame();
		}
	}

	/** The enabled (drawn) render nodes whose scene node carries a label, in draw order. */
	private static void shown(RenderNode node, List<RenderNode> out) {
		// A disabled node's whole subtree is skipped, so labels under it count as not shown.
		if (!node.isEnabled()) return;
		// Nodes with an empty label are left out, keeping unlabelled containers out of the list.
		if (node.viewLink != null && node.viewLink.container != null
				&& !node.viewLink.container.getLabel().isEmpty()) out.add(node);
		for (Object child : node.getChildren()) shown((RenderNode) child, out);
	}

	private List<String> shownLabels() {
		List<RenderNode> nodes = new ArrayList<RenderNode>();
		shown(GameRenderer.instance.renderManager.getPipeline(), nodes);
		List<String> labels = new ArrayList<String>();
		for (RenderNode node : nodes) labels.add(node.viewLink.container.getLabel());
		return labels;
	}

	/** Presses and releases at the centre of the shown node labelled so, then runs frames. */
	private void tap(String label) {
		List<RenderNode> nodes = new ArrayList<RenderNode>();
		shown(GameRenderer.instance.renderManager.getPipeline(), nodes);
		for (RenderNode node : nodes) {
			if (label.equals(node.viewLink.container.getLabel())) {
				Vector3 c = node.getClipRect().center();
				// Touch coordinates run y down; the layout is hit-tested y up.
				float y = ScaleHelper.baseHeight - c.y;
				// Down and up come in separate frames, so the game sees the press and the release
				// on different frames.
				game.touchEvent(MotionEvent.ACTION_DOWN, c.x, y);
				game.frame();
				game.touchEvent(MotionEvent.ACTION_UP, c.x, y);
				frames(2);
				return;
			}
		}
		// The failure lists every shown label, so a renamed or hidden button can be spotted from
		// the message.
		throw new AssertionError("not shown: " + label + " in " + shownLabels());
	}

	@Test(timeout = 60000)
	public void bootShowsTheTitleMenuOverTheBlankMap() {
		assertTrue(GameRenderer.instance instanceof StartScreen);
		assertTrue(GameRenderer.instance.scene.unitController instanceof BlankMapScene);
		List<String> labels = shownLabels();
		assertTrue(labels.toString(), labels.contains("Select Stage"));
		assertTrue(labels.toString(), labels.contains("Achievements"));
		// Either sound label passes, since the shown label depends on the option saved from
		// earlier runs.
		assertTrue(labels.toString(), labels.contains("Sound Off") || labels.contains("Sound On"));
		System.out.println("START: screen " + GameRenderer.instance.getClass().getSimpleName()
				+ " over " + GameRenderer.instance.scene.unitController.getClass().getSimpleName()
				+ ", menu " + labels + ", maps loaded " + Maps.getInstance().objects.size()
				+ ", map " + GameRenderer.instance.scene.getConfig().mapName);
	}

	@Test(timeout = 60000)
	public void selectStageOpensTheMapList() {
		// A precondition: the map list's button must not be visible before the tap.
		assertFalse(shownLabels().contains("Start Game"));
		tap("Select Stage");
		assertTrue(shownLabels().toString(), shownLabels().contains("Start Game"));
	}

	@Test(timeout = 60000)
	public void achievementsStartsSignInWhileSignedOut() {
		tap("Achievements");
		// Exactly one sign-in request, so the tap starts it once and not on both down and up.
		assertEquals(1, game.activity.getGameHelper().signInRequests);
	}

	@Test(timeout = 60000)
	public void soundTogglesAndIsSaved() throws Exception {
		// The expected label is read from the current state, so the test works whichever way the
		// option starts.
		boolean wasOn = shownLabels().contains("Sound On");
		tap(wasOn ? "Sound On" : "Sound Off");
		assertTrue(shownLabels().toString(), shownLabels().contains(wasOn ? "Sound Off" : "Sound On"));
		// One int per option, sensitivity then sound.
		DataInputStream saved = game.activity.openInputStream("savedGameOption");
		// Skips the first int, sensitivity; the next one holds sound, 1 for on and 0 for off.
		saved.readInt();
		assertEquals(wasOn ? 0 : 1, saved.readInt());
	}
}
