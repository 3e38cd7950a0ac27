/*
 * On-screen keyboard of 39 hit-testable cells, each with an input Unit whose virtualKey child
 * holds {character, key index}, laid out under a message label in rows of 11, 10, 10, 7 and 1
 * cells. The cells share keyList as their display list. Each update turns the nodes found there
 * into ScenePoint events pushed to KeyInput, then empties it.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.platform.KeyInput;
import tfs.tfsgrs.rs.scene.ScenePoint;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.state.StateKeys;
import tfs.tfsgrs.rs.scene.state.StateRegistry;
import app.hud.HudOverlay;

public class VirtualKeyboard extends EventRouter {
	
	/**
	 * Display list shared by every key cell; emptied at the end of each update.
	 */
	private final NodeList keyList;
	public final HudOverlay messageLabel;
	/**
	 * Key cells in creation order, which is also their layout order in getInput.
	 */
	private final List keySlots;
	
	public VirtualKeyboard() {
		this.keyList = new NodeList();
		this.messageLabel = new HudOverlay(node);
		this.keySlots = new ArrayList();

		StateRegistry widgetTree = StateRegistry.getInstance();
		widgetTree.snapshot.resolve(StateKeys.getInstance().primary);
		
		// Order sets the rows: 1-0 plus Back, q-p, a-l plus Enter, z-m, then Space. -123 marks
		// keys sent as characters; Back's 1 is a positive key index.
		addKey(null, '1', -123);
		addKey(null, '2', -123);
		addKey(null, '3', -123);
		addKey(null, '4', -123);
		addKey(null, '5', -123);
		addKey(null, '6', -123);
		addKey(null, '7', -123);
		addKey(null, '8', -123);
		addKey(null, '9', -123);
		addKey(null, '0', -123);
		addKey("Back", '0', 1);
		addKey(null, 'q', -123);
		addKey(null, 'w', -123);
		addKey(null, 'e', -123);
		addKey(null, 'r', -123);
		addKey(null, 't', -123);
		addKey(null, 'y', -123);
		addKey(null, 'u', -123);
		addKey(null, 'i', -123);
		addKey(null, 'o', -123);
		addKey(null, 'p', -123);
		addKey(null, 'a', -123);
		addKey(null, 's', -123);
		addKey(null, 'd', -123);
		addKey(null, 'f', -123);
		addKey(null, 'g', -123);
		addKey(null, 'h', -123);
		addKey(null, 'j', -123);
		addKey(null, 'k', -123);
		addKey(null, 'l', -123);
		addKey("Enter", '\n', -123);
		addKey(null, 'z', -123);
		addKey(null, 'x', -123);
		addKey(null, 'c', -123);
		addKey(null, 'v', -123);
		addKey(null, 'b', -123);
		addKey(null, 'n', -123);
		addKey(null, 'm', -123);
		addKey("Space", ' ', -123);
		
		addListener(this.messageLabel);
	}
	
	/**
	 * Labels the cell with the given text, or with the character itself when label is null, and
	 * stores {ch, key} as virtualKey ints.
	 */
	private void addKey(String label, char ch, int key) {
		SceneNode cell = new SceneNode();
		if (label == null) {
			cell.setLabel(ch + "");
		} else {
			cell.setLabel(label);
		}
		cell.displayList = this.keyList;
		Unit data = new Unit();
		data.primaryBucket.createChild(EntityTypes.virtualKey).ints = new int[] {
				(int) ch,
				key
		};
		cell.input = data;
		cell.hitTestable = true;
		this.keySlots.add(cell);
	}
	
	/**
	 * Builds a new tree on every call, one row node per entry of keysPerRow.
	 */
	@Override
	public LayoutNode getInput() {
		LayoutNode parent = new LayoutNode();
		parent.setGridCell(0, 0, 5, 5);
		parent.setStyle(GameTextures.getInstance().bbg50Blue);
		parent.container = this.node;
		parent.setLabel("virtualKeyboardMostUpper");
		parent.verticalCount = 3;
		
		LayoutNode node = this.messageLabel.getInput();
		node.setParent(parent);
		
		// Sizes must sum to keySlots.size(), 39; a larger total would index past the list.
		int[] keysPerRow = new int[] {
			11,10,10,7,1
		};
		int keyIndex = 0;
		for (int row = 0; row < keysPerRow.length; row++) {
			int rowSize = keysPerRow[row];
			LayoutNode rowNode = new LayoutNode();
			rowNode.setSize(0, -60);
			rowNode.setParent(parent);
			for (int col = 0; col < rowSize; col++) {
				SceneNode cell = ((SceneNode)this.keySlots.get(keyIndex));
				keyIndex++;
				LayoutNode view = new LayoutNode();
				view.container = cell;
				view.setSize(30, 0);
				view.setAnchor(FontSet.getInstance().titleFont);
				view.setParent(rowNode);
			}
		}
		
		return parent;
	}
	
	@Override
	public void update(Counter t) {
		super.update(t);
		List<TreeNode> nodes = this.keyList.getNodes();
		for (TreeNode node : nodes) {
			TreeNode state = node.findChild(EntityTypes.virtualKey);
			if (state != null) {
				// A positive second int is sent as a key index (Back uses 1); otherwise the first
				// int is sent as a character, so Enter sends '\n' and Space ' '.
				if (state.ints[1] > 0) {
					ScenePoint evt = ScenePoint.ofIndex(state.ints[1]);
					KeyInput.getInstance().push(evt);
				} else {
					ScenePoint evt = ScenePoint.ofChar((char) state.ints[0]);
					KeyInput.getInstance().push(evt);
				}
			}
		}
		
		// Emptied after the pass so each entry is pushed only once.
		this.keyList.clear();
	}
}
