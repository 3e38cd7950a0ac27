/*
 * Shows a paged grid of the units offered by the current primary selection, with names, icons and
 * price tags, and turns grid picks and number keys into selection events. Each update reads the
 * selection from the session's current frame. It refills the grid only when the selection, the
 * grid's pick flag or the slide offset changes, then routes queued key presses and the pick
 * through selectItem. rebuildLayout, run by the RefreshTask that getInput installs, rebuilds the
 * node tree and one SlotHolder per grid cell, which keeps slotList index-aligned with the grid's
 * items. A chosen unit's note stays on messageLabel until messageTimer runs out.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.stats.Options;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import tfs.tfsgrs.rs.scene2.InputMatcher;
import tfs.tfsgrs.rs.skill.TextureRef;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.resources.Colors;
import tfs.tfsgrs.rs.math.Vector3;
import game.entity.EntityTypes;
import game.entity.ItemGroup;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.RenderNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.state.StateKeys;
import tfs.tfsgrs.rs.scene.state.StateRegistry;
import tfs.tfsgrs.rs.scene.state.StateSnapshot;
import app.hud.HudOverlay;
import app.hud.ListLayout;
import app.hud.RangeCursor;
import app.hud.SlideHandler;

public class BattleHud extends EventRouter {

	/**
	 * Shows the chosen unit's note; update blanks it once messageTimer reaches zero.
	 */
	final HudOverlay messageLabel;
	
	private final ListLayout slotGrid;
	private final SlideHandler slotLayout;
	
	/**
	 * One SlotHolder per grid cell, index-aligned with slotGrid.items; refilled by rebuildLayout
	 * and indexed by the refill loop and clearSlots.
	 */
	private final List slotList;
	/**
	 * Receives key events matched by keyHandler; drained each update, and also cleared when there
	 * is no frame or no usable target, so stale presses are not applied later.
	 */
	private final NodeList eventQueue;
	private InputMatcher keyHandler;
	
	/**
	 * When true, the grid lists target.collectTransforms() and is refilled on every update instead
	 * of only on change.
	 */
	public boolean autoMode;
	/**
	 * Remaining display time of the note: set to 3000 by selectItem and reduced by each Counter
	 * value; zero or below means no countdown.
	 */
	private long messageTimer;
	private final LayoutNode rootNode;
	/**
	 * Selection seen on the previous update, compared by reference; a different object forces a
	 * refill.
	 */
	private Scene lastTarget;
	
	private Session gameContext;
	/**
	 * Texture given to cells that show no unit.
	 */
	private final TextureRef iconTexture;
	
	public BattleHud(Session gameContext) {
		this.rootNode = new LayoutNode();
		this.messageLabel = new HudOverlay(node);
		this.slotList = new ArrayList();
		this.slotGrid = new ListLayout( 6 );
		this.slotLayout = new SlideHandler(slotGrid, false, true);
		this.eventQueue = new NodeList();
		this.keyHandler = new InputMatcher(eventQueue);
		this.autoMode = false;
		this.messageTimer = 0;
		this.lastTarget = null;
		
		this.gameContext = gameContext;
		
		this.slotGrid.disable();
		this.slotGrid.setPageSource(Colors.blue);
		addListener(messageLabel);
		addListener(slotGrid);
		addListener(slotLayout);
		// The grid state and the empty-cell texture both come from the shared registry snapshot.
		StateSnapshot snapshot = StateRegistry.getInstance().snapshot;
		this.slotGrid.attachTo(snapshot);
		this.iconTexture = snapshot.resolve(StateKeys.getInstance().key).texture;
		// Digits keyHandler forwards into eventQueue; update maps '1'..'9' to grid slots 0..8.
		keyHandler.addCharRule('1');
		keyHandler.addCharRule('2');
		keyHandler.addCharRule('3');
		keyHandler.addCharRule('4');
		keyHandler.addCharRule('5');
		keyHandler.addCharRule('6');
		keyHandler.addCharRule('6');
		keyHandler.addCharRule('7');
		keyHandler.addCharRule('8');
		keyHandler.addCharRule('9');
	}
	
	
	/**
	 * Passes primaryBucket.copy() of the unit at pos to the session input, then shows its note for
	 * 3000 timer units or blanks the label. Null units and positions outside 0..size-1 do nothing,
	 * which covers the -1 that update passes when the grid reports no pick.
	 */
	private void selectItem(ItemGroup units, int pos) {
		if (units != null) {
			if (pos < units.items.size() && pos >= 0) {
				Unit unit = (Unit) units.items.get(pos);
				TreeNode reference = unit.primaryBucket.copy();
				gameContext.input.handleEvent(reference);
				if (unit.note != null) {
					messageLabel.setText(unit.note);
					messageTimer = 3000;
				} else {
					messageLabel.setText("");
				}
			}
		}
	}

	
	/**
	 * Hides the render node when there is no target and shows it otherwise, calling setEnabled
	 * only when the state changes.
	 */
	private void updateVisibility(Scene applyTo) {
		RenderNode frame = this.node.getRenderNode();
		
		if (applyTo == null) {
			if (frame.isEnabled()) {
				frame.setEnabled(false);
			}
			return;
		} else {
			if (!frame.isEnabled()) {
				frame.setEnabled(true);
			}
		}
	}
	
	/**
	 * Reattaches the message label, slide handler and grid under a cleared root, then sizes the
	 * grid from the root frame with cells 130 wide and 60 high: a 650 x 240 frame gives setSpan(5,
	 * 4).
	 */
	final void rebuildLayout() {
		this.rootNode.getChildren().clear();
		LayoutNode inputNode = messageLabel.getInput();
		inputNode.setParent(rootNode);
		inputNode = slotLayout.getInput();
		inputNode.setSize(-30, 0).setParent(rootNode);
		Vector3 mz = rootNode.frame.max;
		int rows = (int)(mz.y / 60);
		int cols = (int)(mz.x / 130);
		this.slotGrid.setSpan(cols, rows);
		LayoutNode gridNode = this.slotGrid.getInput();
		gridNode.setParent(rootNode);
		// Rebuilt after setSpan so it matches the new item count; gridNode needs at least as many
		// children as slotGrid.items.
		this.slotList.clear();
		for (int i = 0; i < this.slotGrid.items.size(); i++) {
			SlotHolder holder = new SlotHolder(this);
			this.slotList.add(holder);
			LayoutNode item = new LayoutNode();
			item.setBoundsRange(0.2f, 0.1f, 0.6f, 0.3f);
			item.container = holder.view;
			item.setAnchor(FontSet.getInstance().bodyFont);
			item.horizontalType = 3;
			item.setParent((LayoutNode) gridNode.getChildren().get(i));
		}
	}
	
	/**
	 * Blanks each cell's label and price text and resets its texture; slotList must be at least as
	 * long as the grid's items.
	 */
	private void clearSlots() {
		ListLayout g = this.slotGrid;
		int count = g.items.size();
		for (int i = 0; i < count; i++) {
			SceneNode visual = g.items.get(i);
			visual.setLabel("");
			visual.setTexture(iconTexture);
			((SlotHolder)this.slotList.get(i)).view.setLabel("");
		}
	}

	/**
	 * The layout node of the HUD's root panel; its parent gives it its place on the screen.
	 */
	public LayoutNode getRootNode() {
		return this.rootNode;
	}

	/**
	 * Ties the root to this router's node, applies the panel style, installs a RefreshTask that
	 * calls rebuildLayout, and stores keyHandler in the root's dimensions field. Each call
	 * installs a new RefreshTask.
	 */
	@Override
	public LayoutNode getInput() {
		rootNode.container = this.node;
		rootNode.setStyle(GameTextures.getInstance().bbg50Blue);
		rootNode.updater = new RefreshTask(this);
		rootNode.dimensions = this.keyHandler;
		return rootNode;
	}
	
	@Override
	public void update(Counter t) {
		super.update(t);
		// Count the note down by the frame's value; the label clears the first time the timer
		// reaches zero or below.
		if (messageTimer > 0) {
			messageTimer = messageTimer - (long) t.value;
			if (messageTimer <= 0) {
				messageLabel.setText("");
			}
		}
		Session gc = this.gameContext;
		GameSceneController sc = gc.input.getFrame(gc.getSlot());
		// No frame for the session's slot: pending presses are dropped and the grid and visibility
		// keep their last state.
		if (sc == null) {
			eventQueue.clear();
		} else {
			Scene target = sc.getPrimarySelection();
			
			// Grid index picked since the last call, or -1 when none, as the branch below treats
			// it; handed to selectItem at the end.
			int currentTarget = slotGrid.consumeFlag();
			boolean validSearch = false;
			// With the same target, a refill needs a pick or a non-null slide offset; a different
			// target always refills.
			if (lastTarget == target) {
				if (currentTarget == -1) {
					// Only refresh when the slide handler reports movement
					validSearch = slotLayout.consumeOffset() != null;
				} else {
					validSearch = true;
				}
			} else {
				this.lastTarget = target;
				validSearch = true;
			}
			
			ItemGroup units = null;
			
			if (target != null) {
				// Outside auto mode units stays null when the target has no behaviour, which the
				// refill block catches below.
				if (this.autoMode) {
					units = target.collectTransforms();
					validSearch = true;
				} else if (target.behaviour != null) {
					units = target.behaviour.getBounds();
				}
			}
			
			if (validSearch) {
				// A missing target, or one without behaviour, clears the queue and the cells, sets
				// visibility and ends this update, so no key press is applied.
				if (target == null) {
					eventQueue.clear();
					clearSlots();
					updateVisibility(target);
					return;
				}
				if (target.behaviour == null) {
					eventQueue.clear();
					clearSlots();
					updateVisibility(target);
					return;
				}
				
				// Shared counter of grid refills.
				Options.refreshCount++;
				// Walks every grid cell over units.items.size() entries: index() is the cell,
				// current() the list index it shows, and cells past the list end are shown empty.
				RangeCursor iterator = slotGrid.iterator(units.items.size());
				
				while (true) {
					iterator.advance();
					if (!iterator.hasNext()) {
						break;
					}
					SceneNode sn = iterator.item();
					int index = iterator.index();
					
					SlotHolder holder = (SlotHolder) slotList.get(index);
					
					if (iterator.isInRange()) {
						int refIndex = iterator.current();
						Unit ue = (Unit) units.items.get(refIndex);
						sn.input.label = ue.label;
						sn.setLabel(ue.stats.getName());
						// A priceTag child shows its first int as text such as "25 $"; without one
						// the price view is hidden.
						TreeNode textures = ue.secondaryBucket.findChild(EntityTypes.priceTag);
						if (textures != null) {
							holder.view.setLabel(textures.ints[0] + " $");
							holder.view.getRenderNode().setEnabled(true);
						} else {
							holder.view.getRenderNode().setEnabled(false);
						}
						if (ue.source != null) {
							sn.setTexture(ue.source);
						} else {
							sn.setTexture(GameTextures.getInstance().bbg50Blue);
						}
					} else {
						sn.setLabel("");
						sn.setTexture(this.iconTexture);
						holder.view.getRenderNode().setEnabled(false);
					}
				}
			}
			
			// Runs even without a refill, using the units read above. Each keyPress event maps
			// '1'..'9' to slotGrid.clampTo(0..8) for selectItem; other keys are ignored, and the
			// queue is cleared so each press selects once.
			if (eventQueue.size() != 0) {
				List<TreeNode> children = eventQueue.getNodes();
				for (TreeNode event : children) {
					TreeNode channelEntry = event.findChild(EntityTypes.keyPress);
					if (channelEntry != null) {
						int keyCode = channelEntry.ints[0];
						int secondArg = channelEntry.ints[1];
						int thirdArg = channelEntry.ints[2];
						switch (keyCode) {
							case '1':
								selectItem(units, slotGrid.clampTo(0));
								break;
							case '2':
								selectItem(units, slotGrid.clampTo(1));
								break;
							case '3':
								selectItem(units, slotGrid.clampTo(2));
								break;
							case '4':
								selectItem(units, slotGrid.clampTo(3));
								break;
							case '5':
								selectItem(units, slotGrid.clampTo(4));
								break;
							case '6':
								selectItem(units, slotGrid.clampTo(5));
								break;
							case '7':
								selectItem(units, slotGrid.clampTo(6));
								break;
							case '8':
								selectItem(units, slotGrid.clampTo(7));
								break;
							case '9':
								selectItem(units, slotGrid.clampTo(8));
								break;
							default:
								break;
						}
					}
				}
				eventQueue.clear();
			}
			
			// A pick of -1 is ignored by selectItem; visibility then follows the target.
			selectItem(units, currentTarget);
			updateVisibility(target);
		}
	}
}
