/*
 * Shows three paged rows about the selected object's stats: stat entries with label, value and
 * gauge, tick tracks with name and last value, and abilities read through an ItemIterator. The
 * constructor creates one ItemSlot, plus one gauge for stat cells, per row cell, so the cell index
 * from each RangeCursor indexes these lists directly. getInput builds the panel tree and places
 * the slots. Each update looks up the session frame's primary selection, refreshes all three rows,
 * then sends each node in itemList carrying an equipRequest child as an event holding the unit and
 * item rows' anchor indices.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import game.stats.ItemList;
import game.stats.PlayerStats;
import game.stats.ItemIterator;
import game.stats.StatEntry;
import app.scene.motion.Scene;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.state.StateRegistry;
import app.hud.HudOverlay;
import app.hud.ListLayout;
import app.hud.RangeCursor;
import app.hud.ScrollLimiter;
import app.hud.SlideHandler;
import timeline.Track;
import tree.Cursor;

public class UnitStatsPanel extends EventRouter {
	
	/**
	 * Display list given to the Equip header; update scans it for nodes with an equipRequest
	 * child.
	 */
	private final NodeList itemList;
	private Session screen;
	private final SceneNode previewItem;
	public final HudOverlay titleLabel;
	
	private final ListLayout unitRow;
	private final SlideHandler unitLayout;
	private final List unitSlots;
	/**
	 * ScrollLimiter gauges, one per unitRow cell, driven by each stat entry's ratio.
	 */
	private final List unitGauges;
	
	private final ListLayout itemRow;
	private final SlideHandler itemLayout;
	private final List itemSlots;
	
	private final ListLayout skillRow;
	private final SlideHandler skillLayout;
	private final List skillSlots;
	
	private final SceneNode headerItem;
	
	public UnitStatsPanel(Session screen) {
		super();
		this.itemList = new NodeList();
		this.previewItem = new SceneNode();
		this.titleLabel = new HudOverlay(node);
		this.unitRow = new ListLayout(3);
		this.unitLayout = new SlideHandler(this.unitRow, false, true);
		this.unitSlots = new ArrayList();
		this.unitGauges = new ArrayList();
		this.itemRow = new ListLayout(6);
		this.itemLayout = new SlideHandler(this.itemRow, false, true);
		this.itemSlots = new ArrayList();
		this.skillRow = new ListLayout(6);
		this.skillLayout = new SlideHandler(this.skillRow, false, true);
		this.skillSlots = new ArrayList();
		this.headerItem = new SceneNode();
		this.screen = screen;
		
		// The header is labelled "Equip", and its input Unit carries an equipRequest child whose
		// ints update fills in.
		this.headerItem.displayList = itemList;
		this.headerItem.setLabel("Equip");
		Unit unit = new Unit();
		unit.primaryBucket.createChild(EntityTypes.equipRequest);
		this.headerItem.input = unit;
		
		// One ItemSlot and gauge per cell, so index() from the cursor is a valid list index.
		final int ncols = this.unitRow.size();
		
		for (int i = 0; i < ncols; i++) {
			unitSlots.add(new ItemSlot());
			unitGauges.add(new ScrollLimiter(true, false));
		}

		this.itemRow.setPadding(0, 1);
		
		final int iNcols = this.itemRow.size();
		
		for (int i = 0; i < iNcols; i++) {
			itemSlots.add(new ItemSlot());
		}
		
		final int sNcols = this.skillRow.size();
		
		for (int i = 0; i < sNcols; i++) {
			skillSlots.add(new ItemSlot());
		}
		
		addListener(titleLabel);
		addListener(unitRow);
		addListener(unitLayout);
		addListener(itemRow);
		addListener(itemLayout);
		addListener(skillRow);
		addListener(skillLayout);
		// Title style comes from the shared registry snapshot.
		this.titleLabel.applyState(StateRegistry.getInstance().snapshot);
		this.titleLabel.setText("Unit Stats");
		
	}

	/**
	 * Builds a new tree on every call: a 2x2 grid panel, a styled title container holding the
	 * title, an upper region with the stat row and its gauges, a lower region with the Equip
	 * header and item row, and a region with the skill row, each row followed by its slide
	 * handler.
	 */
	@Override
	public LayoutNode getInput() {
		LayoutNode p = new LayoutNode();
		p.setBoundsRange(0.6f, 0.0f, 0.4f, 1.0f);
		p.horizontalType = 2;
		p.verticalType = 2;
		p.createGrid(2, 2);
		p.setLabel("itemInventoryBooleanSum");
		p.container = this.node;
		
		LayoutNode titleContainer = new LayoutNode();
		titleContainer.container = this.previewItem;
		titleContainer.setStyle(GameTextures.getInstance().bbg50Blue);
		titleContainer.setGridSpan( 0, 0, 1, 1);
		titleContainer.setParent(p);
		titleContainer.setLabel("itemInventoryMostUpper");
		
		this.titleLabel.getInput().setParent(titleContainer);
		
		LayoutNode c = new LayoutNode();
		c.setGridCell(0, 2, 1, 3);
		c.setUniformSize(0.9f);
		c.setParent(titleContainer);
		c.setLabel("iiUpperRegion");
		
		LayoutNode node2 = this.unitRow.getInput();
		node2.setParent(c);
		
		// Children are matched to unitGauges and unitSlots by position, so the row must not have
		// more children than those lists hold.
		for (int i = 0; i < node2.getChildren().size(); i++) {
			LayoutNode j = (LayoutNode)node2.getChildren().get(i);
			LayoutNode k = ((ScrollLimiter)this.unitGauges.get(i)).createItem(0, 0, 1, 0);
			k.setParent(j);
			((ItemSlot)this.unitSlots.get(i)).placeSlot(j);
		}
		
		node2 = this.unitLayout.getInput();
		node2.setSize(-30, 0).setParent(c);

		c = new LayoutNode();
		c.setUniformSize(0.9f);
		c.setGridCell(0, 1, 1, 7);
		c.setParent(titleContainer);
		c.setLabel("iiBottomRegion");
		
		LayoutNode textCell = new LayoutNode();
		textCell.container = this.headerItem;
		textCell.setSize(0, -30);
		textCell.setAnchor(FontSet.getInstance().bodyFont);
		textCell.setParent(c);

		node2 = this.itemRow.getInput();
		node2.setParent(c);
		
		for (int i = 0; i < node2.getChildren().size(); i++) {
			LayoutNode j = (LayoutNode)node2.getChildren().get(i);
			((ItemSlot)this.itemSlots.get(i)).placeSlot(j);
		}
		
		node2 = this.itemLayout.getInput();
		node2.setSize(-30, 0).setParent(c);
		
		c = new LayoutNode();
		c.setUniformSize(0.9f);
		c.setGridCell(0, 0, 1, 7);
		c.setParent(titleContainer);
		
		node2 = this.skillRow.getInput();
		node2.setParent(c);
		
		for (int i = 0; i < node2.getChildren().size(); i++) {
			LayoutNode j = (LayoutNode)node2.getChildren().get(i);
			((ItemSlot)this.skillSlots.get(i)).placeSlot(j);
		}
		
		node2 = this.skillLayout.getInput();
		node2.setSize(-30, 0).setParent(c);
		
		return p;
	}
	
	@Override
	public void update(Counter t) {
		super.update(t);
		
		Session screen = this.screen;
		
		GameSceneController sc = screen.input.getFrame(screen.getSlot());
		// Without a frame or a selection nothing is refreshed and the rows keep their last
		// contents.
		if (sc == null) {
			return;
		}
		
		Scene target = sc.getPrimarySelection();
		
		if (target == null) {
			return;
		}
		
		PlayerStats stats = target.stats;
		
		ItemList units = stats.getStatEntries();
		
		{
			// In-range cells show the entry label on the cell, its value on the right view and its
			// ratio on the gauge; cells past units.count() are blanked and their gauge set to 0.5.
			RangeCursor iterator = this.unitRow.iterator(units.count());
			
			while (true) {
				iterator.advance();
				if (!iterator.hasNext()) {
					break;
				}
				int index = iterator.index();
				SceneNode cell = iterator.item();
				
				ItemSlot item = (ItemSlot) this.unitSlots.get(index);
				ScrollLimiter rate = (ScrollLimiter) this.unitGauges.get(index);
				
				if (iterator.isInRange()) {
					int refIndex = iterator.current();
					StatEntry item2 = (StatEntry) units.items.get(refIndex);
					cell.setLabel(item2.label);
					item.rightView.setLabel(item2.value);
					rate.scrollBy(item2.ratio);
				} else {
					cell.setLabel("");
					item.leftView.setLabel("");
					item.rightView.setLabel("");
					rate.scrollBy(0.5f);
				}
			}
		}
		
		{
			// In-range cells show the track style's name and lastValue; the rest are blanked.
			RangeCursor iterator = this.itemRow.iterator(stats.tickSource.size());
			
			while (true) {
				iterator.advance();
				if (!iterator.hasNext()) {
					break;
				}
				int index = iterator.index();
				SceneNode cell = iterator.item();
				
				ItemSlot item = (ItemSlot) this.itemSlots.get(index);
				
				if (iterator.isInRange()) {
					int refIndex = iterator.current();
					Track tickSource = (Track) stats.tickSource.members.get(refIndex);
					item.leftView.setLabel(tickSource.style.getName());
					item.rightView.setLabelNumber(tickSource.lastValue());
				} else {
					item.leftView.setLabel("");
					item.rightView.setLabel("");
				}
			}
		}
		
		{
			// The reader is sequential: the first in-range cell seeks to its list index and every
			// later one takes nextItem, so a page starting at ability 4 reads 4, 5, 6 and so on.
			// This needs in-range cells visited in increasing, unbroken order.
			ItemIterator items = stats.abilities.createReader();
			
			RangeCursor iterator = this.skillRow.iterator(items.getTotal());
			
			boolean first = false;
			
			while (true) {
				iterator.advance();
				if (!iterator.hasNext()) {
					break;
				}
				int index = iterator.index();
				SceneNode cell = iterator.item();
				
				ItemSlot item = (ItemSlot) this.skillSlots.get(index);
				
				if (iterator.isInRange()) {
					if (!first) {
						first = true;
						items.seek(iterator.current());
					}
					Track tickSource = items.nextItem();
					item.leftView.setLabel(tickSource.style.getName());
					item.rightView.setLabelNumber(tickSource.lastValue());
				} else {
					item.leftView.setLabel("");
					item.rightView.setLabel("");
				}
			}
		}
		
		// Each matching node gets ints {unitRow anchor, itemRow anchor} before being passed to the
		// session input, so the request names the rows' current positions.
		if (this.itemList.size() > 0) {
			Cursor iterator = this.itemList.iterator();
			while (iterator.hasNext()) {
				TreeNode node = (TreeNode) iterator.next();
				if (node.findChild(EntityTypes.equipRequest) != null) {
					node.findChild(EntityTypes.equipRequest).ints = new int[] {
							this.unitRow.anchorIndex(),
							this.itemRow.anchorIndex()
					};
						screen.input.handleEvent(node);
				}
			}
		}
	}
	
}
