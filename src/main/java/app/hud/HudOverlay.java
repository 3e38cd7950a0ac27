/*
 * Draws a window title bar and turns queued event trees into window actions. getInput builds a new
 * layout each call: an optional drag handle, an optional minimize button and the title label, in
 * grid columns 1 to 3. The two button nodes post into the shared eventQueue, as do accept and
 * sendPauseEvent. Each update drains that queue. Drag deltas are added to the root's extras, while
 * EXPAND and COLLAPSE enable or disable the render node linked to the ItemController. The side
 * flags are read only while the layout is built, so set them before getInput.
 */
package app.hud;

import java.util.Iterator;
import java.util.List;

import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.scene2.Listener;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.theme.StateEntry;
import tfs.tfsgrs.rs.scene.state.StateKeys;
import tfs.tfsgrs.rs.scene.state.StateSnapshot;

public class HudOverlay implements Listener {

	/**
	 * Both button nodes use this list as their display list, and accept and sendPauseEvent add to
	 * it. update processes it and then clears it.
	 */
	private final NodeList eventQueue = new NodeList();

	private final SceneNode topBarNode = new SceneNode();

	private final SceneNode primaryNode = new SceneNode();
	private final SceneNode secondaryNode = new SceneNode();
	private final SceneNode tertiaryNode = new SceneNode();
	private final SceneNode overlayNode = new SceneNode();

	private String text = "";

	private final DragHandler eventRouter = new DragHandler();

	/**
	 * These flags are read only by getInput, so a change takes effect the next time the layout is
	 * built.
	 */
	private boolean leftVisible = false, rightVisible = false;

	private boolean enabled = true;

	private final ItemController barPresenter;

	private final SceneNode rootNode;

	public HudOverlay(SceneNode root) {
		this.rootNode = root;
		// extras must exist before the first update, because drag deltas are added to it there.
		rootNode.extras = new Vector3();

		barPresenter = new ItemController(root);

		// The left handle shares the event queue and gets a hook tree built from the three drag
		// entity types, with dragging turned on.
		primaryNode.displayList = eventQueue;
		Unit customHooks = new Unit();
		customHooks.primaryBucket
				.createChild(EntityTypes.DRAG)
				.createChild(EntityTypes.DRAG_BEGIN)
				.createChild(EntityTypes.DRAG_END);
		primaryNode.input = customHooks;
		primaryNode.dragEnabled = true;

		// The right button shares the same queue, and its hook tree holds only COLLAPSE.
		secondaryNode.displayList = eventQueue;
		Unit customHooks2 = new Unit();
		customHooks2.primaryBucket.createChild(EntityTypes.COLLAPSE);
		secondaryNode.input = customHooks2;

	}

	/**
	 * true enables the linked render node, so it draws and hit-tests again, and false disables it.
	 * The paused flag is set to the same value.
	 */
	private void setPaused(boolean paused) {
		barPresenter.linked.getRenderNode().setEnabled(paused);
		barPresenter.linked.paused = paused;
	}

	/*
	 * Layout
	 */
	@Override
	public LayoutNode getInput() {

		// A new layout tree is built on every call. Its root has size (0, -30) and hosts
		// topBarNode, and each optional child is added only when its flag is set.
		LayoutNode compositionRoot = new LayoutNode();
		compositionRoot.setSize(0, -30);
		compositionRoot.setLabel("window bar most upper");

		compositionRoot.container = topBarNode;

		// When neither side button is shown, the root switches to vertical type 2; otherwise it
		// keeps its default.
		if (!rightVisible && !leftVisible) {
			compositionRoot.verticalType = 2;

		}
		float leftMin = 0;
		float saLength = 30;
		float length = Math.abs(leftMin);
		// length ends as 30 whatever leftMin holds, so each side button gets a minimum width of
		// 30.
		length = Math.abs(-saLength);
		if (this.leftVisible) {
			LayoutNode ragState = new LayoutNode();

			ragState.setGridCell(1, 1, 1, 1);
			ragState.minWidth = length;
			ragState.container = primaryNode;

			ragState.setParent(compositionRoot);
		}

		if (this.rightVisible) {
			LayoutNode ragState = new LayoutNode();

			ragState.setGridCell(2, 1, 1, 1);
			ragState.minWidth = length;
			ragState.container = secondaryNode;

			ragState.setParent(compositionRoot);
			// The minimize icon is set only here, when the right button is added to the layout.
			secondaryNode.setTexture(
					GameTextures.getInstance().iconShapeMinimize);
		}

		LayoutNode ragState = new LayoutNode();

		// The title label always takes column 3 and is anchored to font1 of the FontSet.
		ragState.container = barPresenter.selfItem;
		ragState.setGridCell(3, 1, 1, 1);
		ragState.setAnchor(FontSet.getInstance().font1);

		ragState.setParent(compositionRoot);

		return compositionRoot;

	}

	public void setText(String text) {

		// The text is kept in the field and also pushed straight to the label item.
		this.text = text;
		this.barPresenter.selfItem.setLabel(this.text);
	}

	@Override
	public void accept(TreeNode eventBuffer) {
		// Incoming events are only queued here; they act on the next update.
		eventQueue.add(eventBuffer);

	}

	/**
	 * false queues a COLLAPSE event and true an EXPAND event. update then disables or enables the
	 * linked render node to match.
	 */
	public void sendPauseEvent(boolean paused) {
		if (!paused) {
			TreeNode pauseEvent = new TreeNode();
			pauseEvent.createChild(EntityTypes.COLLAPSE);
			eventQueue.add(pauseEvent);
		} else {
			TreeNode pauseEvent = new TreeNode();
			pauseEvent.createChild(EntityTypes.EXPAND);
			eventQueue.add(pauseEvent);
		}
	}

	/**
	 * Shows (true) or hides (false) the window through the same events as sendPauseEvent.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		sendPauseEvent(enabled);
	}

	public void setLeftRightVisible(boolean leftVisible, boolean rightVisible) {
		this.leftVisible = leftVisible;
		this.rightVisible = rightVisible;

	}

	public void applyState(StateSnapshot  state) {
		// When the title entry is present, it textures and tints the label item.
		StateEntry pane = state.resolve(StateKeys.getInstance().title);
		if (pane != null) {
			barPresenter.selfItem.setTexture(pane.background);
			barPresenter.selfItem.appearance.color = pane.color;
		}

		// The minimize entry styles the right button through the entry's own apply method.
		StateEntry delegate = state.resolve(StateKeys.getInstance().minimize);
		delegate.apply(secondaryNode);

		// The handle entry, when present, gives overlayNode and the left handle the same texture
		// and color.
		StateEntry delegate1 = state.resolve(StateKeys.getInstance().handle);

		if (delegate1 != null) {
			overlayNode.setTexture(delegate1.background);
			overlayNode.appearance.color = delegate1.color;

			this.primaryNode.setTexture(delegate1.background);
			this.primaryNode.appearance.color = delegate1.color;

		}

	}

	@Override
	public void update(Counter timer) {
		// The label presenter updates first; then the queued events are handled in the order they
		// arrived.
		this.barPresenter.update(timer);
		List entries = this.eventQueue.getNodes();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			TreeNode next = (TreeNode) it.next();

			// A non-null delta marks a drag event. It is added to the root's extras, the root
			// render node is invalidated, and the expand/collapse checks are skipped.
			Vector3 extra = this.eventRouter.computeDelta(next, EntityTypes.DRAG);

			if (extra != null) {

				this.rootNode.extras.add(extra);
				this.rootNode.getRenderNode().invalidate();
				continue;
			}

			// EXPAND wins when an event holds both, because COLLAPSE is checked only in the else
			// branch.
			if (next.findChild(EntityTypes.EXPAND) != null) {

				setPaused(true);
				// An EXPAND with a FOCUS child also records the linked render node as the pending
				// child of its tree root, for takePendingChild to pick up.
				if (next.findChild(EntityTypes.EXPAND)
						.findChild(EntityTypes.FOCUS) != null) {
					barPresenter.linked.getRenderNode().linkPending();
				}
			} else {
				if (next.findChild(EntityTypes.COLLAPSE) != null) {

					setPaused(false);
				}
			}

		}

		// The queue is cleared only after the loop, so each queued event is handled exactly once.
		this.eventQueue.clear();

	}

	/**
	 * Flips the linked render node's enabled state directly, without queueing an event, and then
	 * copies the new state into paused.
	 */
	public void refresh() {
		this.barPresenter.linked.getRenderNode().toggleEnabled();
		this.barPresenter.linked.paused = this.barPresenter.linked.getRenderNode()
				.isEnabled();
	}

	@Override
	public NodeList getOutput() {
		return null;
	}

}
