/*
 * Mirrors the other children of its render node's parent into TaskEntry rows keyed by z-order and
 * shows them in a ListLayout. Each update marks all entries inactive, re-activates or adds one for
 * each sibling, then removes any entry left inactive. A row flagged in the list queues a
 * focus-and-raise command for a minimized window or a blur command for an enabled one, each tagged
 * with the target id. getInput builds the panel from the rows present at call time, so setPosition
 * has to come first for its size to take effect.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

import app.hud.HudOverlay;
import app.hud.ListLayout;
import app.hud.SlideHandler;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.RenderNode;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;

// Lists the sibling windows and lets each one be focused or blurred.
public class TaskIndicator extends EventRouter {

	/**
	 * Read only in getInput as the outer layout's size.
	 */
	float posX, posY;
	final HudOverlay headerGroup = new HudOverlay(node);
	final ListLayout taskList = new ListLayout(6);
	final SlideHandler footerGroup = new SlideHandler(taskList, false, true);

	/**
	 * Raw list of TaskEntry kept in discovery order; list row indices plus the visible range
	 * offset index into it.
	 */
	private final List entries = new ArrayList();

	private final NodeList commandList = new NodeList();

	public TaskIndicator() {
		addListener(headerGroup);
		addListener(taskList);
		addListener(footerGroup);
	}

	/**
	 * Linear search that returns the first entry with that id, or null. Siblings that share a
	 * z-order therefore share one entry.
	 */
	private TaskEntry findEntry(int id) {
		TaskEntry out = null;
		for (int i = 0; i < entries.size(); i++) {
			if (((TaskEntry) entries.get(i)).id == id) {
				out = ((TaskEntry) entries.get(i));
				break;
			}
		}
		return out;
	}
	
	@Override
	public LayoutNode getInput() {

		LayoutNode outerGroup = new LayoutNode();
		outerGroup.setSize(posX, posY);
		outerGroup.setStyle(GameTextures.getInstance().bbg50Blue);
		outerGroup.container = node;
		outerGroup.setLabel("taskIndicatorLayout");
		
		LayoutNode innerGroup = new LayoutNode();
		innerGroup.setGridSpan(1, 1, 1, 1);
		innerGroup.setParent(outerGroup);

		// One row per list item
		for (int i = 0; i < taskList.items.size(); i++) {
			LayoutNode nested = new LayoutNode();
			nested.setGridCell(0, i, 1f, 1f);
			nested.setAnchor(FontSet.getInstance().font3);
			nested.container = taskList.items.get(i);
			nested.setParent(innerGroup);
		}

		headerGroup.getInput().setParent(outerGroup);
		
		LayoutNode footer = footerGroup.getInput();
		footer.setSize(- 30f, 0f);
		footer.setParent(outerGroup);

		return outerGroup;
	}

	public void setPosition(float x, float y)
	{
		posX = x;
		posY = y;
	}

	@Override
	public void update(Counter counter) {
		super.update(counter);
				
		// Every entry starts the pass inactive; only siblings found below re-activate theirs.
		for (int i = 0; i < entries.size(); i++) {
			((TaskEntry) entries.get(i)).deactivate();
		}

		// Register every sibling render node
		List children = node.getRenderNode().getParent().getChildren();
		for (int i = 0; i < children.size(); i++) {
			RenderNode child = (RenderNode) children.get(i);
			if (child != node.getRenderNode()) {
				TaskEntry entry;
				int id = child.getZOrder();
				entry = findEntry(id);
				
				// The label is read once, when the entry is created. setCount follows each add, so
				// the list length tracks entries.
				if (entry == null) {
					entry = new TaskEntry(this);
					entries.add(entry);
					entry.id = id;
					entry.label = child.viewLink.getLabel();
					taskList.setCount(entries.size());
					entry.activate(child);
				} else {
					entry.activate(child);
				}
			}
		}
		// Anything not registered is no longer active, remove it
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (((TaskEntry) entries.get(i)).active == false) {
				entries.remove(i);
				taskList.setCount(entries.size());
			}
		}

		int flagIndex = taskList.consumeFlag();

		// A negative flag means no row was chosen; otherwise it is used directly as an index into
		// entries.
		if (flagIndex >= 0) {
			TaskEntry value = (TaskEntry) entries.get(flagIndex);
			// State 1 yields a tree with focus (holding raise) and targetId [id]. State 2 yields
			// blur and targetId [id].
			if (value.state == 1) {
				TreeNode temp = new TreeNode();
				temp.createChild(EntityTypes.focus).createChild(EntityTypes.raise);
				temp.createChild(EntityTypes.targetId).ints = new int [] { ((TaskEntry) entries.get(flagIndex)).id };
				addCommand(temp);
			} else if (value.state == 2) {
				TreeNode temp = new TreeNode();
				temp.createChild(EntityTypes.blur);
				temp.createChild(EntityTypes.targetId).ints = new int [] { ((TaskEntry) entries.get(flagIndex)).id };
				addCommand(temp);
			}
		}

		// Show each id and state on the visible rows
		int[] range = taskList.getRange();
		// The range is inclusive; for range [2,5] four rows show entries 2 to 5. There is no
		// separator, so id 7 labelled "chat" and minimized shows as "7/chatminimized".
		for (int sub = 0; sub < ((range[1] - range[0] + 1)); ++sub) {
			TaskEntry entry = (TaskEntry) entries.get(sub + range[0]);
			if (entry.state == 1) {
				taskList.items.get(sub).setLabel(entry.id + "/" + entry.label + "minimized");
			} else {
				taskList.items.get(sub).setLabel(entry.id + "/" + entry.label);
			}
			if (entry.active == false) {
				taskList.items.get(sub).setLabel(entry.id + "/" + entry.label + "no pair");
			}
		}
		
	}

	protected void addCommand(TreeNode temp) {
		commandList.add(temp);
	}

	@Override
	public NodeList getOutput()
	{
		// Returns a new NodeList holding the queued commands rather than commandList itself.
		final NodeList interrupt = new NodeList();
		interrupt.addAll(this.commandList);
		return interrupt;			
	}

}
