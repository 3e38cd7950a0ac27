/*
 * Runs one scene for a host node. Units live in the main batch, while effects, markers and labels
 * live in three further batches and an effect manager, and a list of selected units tracks what
 * the player picked. Command trees queued through addCommand wait until advanceTime, which ticks
 * and flushes every batch, prunes units and selection entries whose state is 2 or 3, then converts
 * the queued trees into actions and sends copies to each selected unit. Drawing is split by
 * caller: updateUnits draws the main batch, updateLayers draws the other batches with selection
 * frames on top, and renderHealthBars and renderOverlays add per-view bars and the message log.
 */
package app.world.relation;

import java.util.ArrayList;
import java.util.List;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Camera;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Bounds;
import tfs.tfsgrs.rs.math.CollisionHelper;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.resources.Colors;
import core.ByteReader;
import core.ByteWriter;
import core.ScaleHelper;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.resources.EffectTextures;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.contract.Pipeline;
import tfs.tfsgrs.rs.w.frame.Batch;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Effect;
import tfs.tfsgrs.rs.w.frame.EffectManager;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.w.frame.History;
import tfs.tfsgrs.rs.w.frame.Holder;
import tfs.tfsgrs.rs.w.frame.TimedEffect;
import scene2.SceneNode;
import scene2.SkeletonFactory;
import grid.traversal.GraphNode;
import grid.traversal.NavGrid;
import tfs.tfsgrs.rs.w.path.Path;
import app.animation.SelectionLayer;

/** Holds the units, effect layers, selection, messages and queued commands of one scene. */
public class GameSceneController
{
	/**
	 * Ordered list of selected units; entry 0 is the primary selection read by getPrimarySelection
	 * and isPrimarySelected, a box can fill it with many units, and a click on an unselected unit
	 * replaces it with that single unit.
	 */
	private final List selection = new ArrayList();
	public boolean dirty = false;
	public final Camera renderQueue;
	private final List layers;

	public final Batch mainLayer;
	final Batch lateLayer;
	public final Batch effectLayer;
	public final Batch overlayLayer;
	private final EffectManager spatialIndex;
	private final History messageLog;
	private final NodeList commandQueue;
	private final Holder pendingUpdates;
	private boolean running = false;
	/**
	 * These three actors are built lazily on first draw and then reused for every unit, so each
	 * draw moves the same actor before drawing it.
	 */
	private Actor labelPanel = null;
	private Actor healthPanel = null;
	private Actor ringPanel = null;
	final Node host;
	public final Layer services;
    
    
	public GameSceneController(Node host, Layer services)
	{
        renderQueue = new Camera();
		// All four batches are constructed over this one layers list, which advanceTime walks,
		// casting each entry to Batch.
		layers = new ArrayList();
		mainLayer = new Batch(layers);
		lateLayer = new Batch(layers);
		effectLayer = new Batch(layers);
		overlayLayer = new Batch(layers);
		spatialIndex = new EffectManager();
		messageLog = new History();
		commandQueue = new NodeList();
		pendingUpdates = new Holder();
        
		this.host = host;
		this.services = services;
	}
    
	/**
	 * Finds where the ray from eye through point lands: first by the state's raycast, then, only
	 * if that misses, by intersecting a fresh Triangle(0), accepting the hit only when its
	 * distance is exactly 10.0f; returns null if both fail. A target of 0 or more also drops a
	 * short-period marker at the found point into the effect layer, which createNodeState requests
	 * by passing 1.
	 */
	private Vector3 resolveRoute(Vector3 eye, Vector3 point, int target)
	{
		Vector3 result = services.state.raycast(eye, point, false);
        if (result == null) {
            Bounds B = CollisionHelper.intersect(eye, point, new tfs.tfsgrs.rs.math.Triangle(0));
            if (B.distance == 10.0f) {
                result = new Vector3(B);
            }
        }
        if (target >= 0 && result != null) {
            // Short-lived marker at the resolved point
            Actor s = new Actor();
            s.setScene(SkeletonFactory.build(SelectionLayer.getInstance().terrainCursor.getAtlas()));
            s.getHead().set(result);
            s.setPeriod(300L);

            effectLayer.addManifold(s);
        }
        return result;
	}

	/**
	 * Visits every pending entry of the batch with the canvas in list order; effectLayer and
	 * overlayLayer are drawn this way, while the other batches go through Helpers.resolveBatch.
	 */
	private void dispatchToLayer(Canvas h1, Batch list) {
		List li = list.getPending();
		for (int idx = 0, j = li.size();idx < j;idx++) {
			((Pipeline) li.get(idx)).visit(h1);
		}
	}

	/**
	 * Box selection: q is the view the box was drawn in, r and s its corners in that view's
	 * -1..1 coordinates; the units of the main layer the view puts inside the box become the
	 * selection, so a box over empty ground clears it.
	 */
	private void applyOffsets(float[] q, float[] r, float[] s) {
		selection.clear();
		List li = mainLayer.getPending();
		for (int idx = 0, j = li.size();idx < j;idx++) {
			Scene sc = (Scene) li.get(idx);
			float[] p = MatrixUtil.transformVector(q, sc.getWorldTransform().toVec4Array());
			// The perspective divide puts the unit's projected position into the same -1..1 view
			// coordinates as the box corners.
			float x = p[0] / p[3], y = p[1] / p[3];
			// A positive w skips points behind the view; each product is at most zero only when
			// the value lies between the two corners in either order, e.g. r[0]=0.5, s[0]=-0.2,
			// x=0.1 gives -0.4*0.3=-0.12, so inside.
			if (p[3] > 0 && (x - r[0]) * (x - s[0]) <= 0 && (y - r[1]) * (y - s[1]) <= 0) {
				selection.add(sc);
			}
		}
	}

	/**
	 * Turns one queued command tree into an action node whose body is that tree. A ray child,
	 * searched as RAY, then RAY_ALT, then RAY_LAST, gives a start and an end point; under
	 * COMMANDS, the first TARGET_UNIT that hits a unit sets the target, or the first MOVE_TO with
	 * a resolvable point gets that point, and either one ends the method at once. Without COMMANDS
	 * and without KEEP_SELECTION, the ray acts as a click on the selection. The returned node is
	 * never null.
	 */
	private tfs.tfsgrs.rs.w.frame.Node createNodeState(TreeNode c1)
	{
		tfs.tfsgrs.rs.w.frame.Node k1 = new tfs.tfsgrs.rs.w.frame.Node();
		k1.body = c1;

		TreeNode q1 = c1.findInTree(EntityTypes.RAY);
		if (q1 == null) {
			 q1 = c1.findInTree(EntityTypes.RAY_ALT);
		}
		if (q1 == null) {
			 q1 = c1.findInTree(EntityTypes.RAY_LAST);
		}
		if (q1 != null) {
			// Two points stored in one array at offsets 0 and 3
			Vector3 q2 = new Vector3(q1.floats, 3);
			Vector3 q4 = new Vector3(q1.floats, 0);
			TreeNode commands = q1.findChild(EntityTypes.COMMANDS);
			if (commands != null) {
				List qq_lst = commands.getChildren();
				for (int idx = 0, j = qq_lst.size();idx < j;idx++) {
					TreeNode q3 = (TreeNode) qq_lst.get(idx);
					if (q3.matches(EntityTypes.TARGET_UNIT)) {
                        Segment seg = new Segment();
                        seg.start = q4;
                        seg.end = q2;
						// The segment runs from the point at offset 0 to the one at offset 3; a
						// null unit falls through to the next command.
						UnitRef ref = services.findUnit(seg);
						if (ref.unit != null) {
							k1.target = ref.unit;
							return k1;
						}
					}
					else if (q3.matches(EntityTypes.MOVE_TO)) {
						Vector3 R = resolveRoute(q4, q2, 1);
						if (R != null) {
							// The resolved point replaces the MOVE_TO floats in place, so it is
							// visible through the action's body tree.
							q3.floats = R.toArray();
							return k1;
						}
					}
				}
			}
			else if (q1.findChild(EntityTypes.KEEP_SELECTION) == null) {
                // A click on a unit toggles it; a click that hits nothing clears the selection.
                Scene X = findMatchingUnit(q4, q2);
                if (X != null) {
                    toggleSelection(X);
                }
                else {
                    selection.clear();
                }
            }
		}
		// Reached when no early return fired; the tree must have at least one child, since get(0)
		// on an empty list throws, and a leading OFFSETS child is read as the view plus two box
		// corners for applyOffsets.
		q1 = (TreeNode) c1.getChildren().get(0);
		if (q1.matches(EntityTypes.OFFSETS)) {
			applyOffsets(((TreeNode) q1.getChildren().get(0)).floats, ((TreeNode) q1.getChildren().get(1)).floats,
					((TreeNode) q1.getChildren().get(2)).floats);
		}
		return k1;
	}

	/**
	 * Clicking a selected unit removes only that unit; clicking any other unit replaces the whole
	 * selection with it, e.g. [A,B] then click A leaves [B], and [A,B] then click C leaves [C].
	 */
	private void toggleSelection(Scene n)
	{
		if (selection.contains(n)) {
			selection.remove(n);
		}
		else {
			if (selection.size() != 0) {
				selection.clear();
			}
			selection.add(n);
		}
	}

	/**
	 * Draws one frame per selected unit with the single shared labelPanel: its root transform is
	 * reset from the unit's bounds, its period set and its paint updated, then it is drawn before
	 * the next unit moves it.
	 */
	private void renderSelection(Canvas canvas) {

		if (labelPanel == null) {
			labelPanel = new Actor();
			labelPanel.setScene(SkeletonFactory.build(SelectionLayer.getInstance().selectionFrame.getAtlas()));
			labelPanel.getPaint().setTexture(EffectTextures.getInstance().flame1Copy);
		}

		SceneNode musm = labelPanel.getPaint().getRoot();
		for (int indx = 0, indx2 = selection.size();indx < indx2;indx++) {
			Scene k = (Scene) selection.get(indx);
			BoundingBox tx = k.createUpdate().getBounds();
			musm.localTransform.setFromBounds(tx);
			labelPanel.setPeriod(10);
			labelPanel.getPaint().update((Counter) null);
			labelPanel.visit(canvas);
		}
	}

	/**
	 * Runs at the end of advanceTime, after pruning, so only units still selected receive actions;
	 * each action is first resolved by the unit controller, then every selected unit gets its own
	 * copy of it.
	 */
	private void flushUpdates()
	{
		rebuildNodes();

		for (Object obj : pendingUpdates.getList()) {
			tfs.tfsgrs.rs.w.frame.Node k1 = (tfs.tfsgrs.rs.w.frame.Node) obj;
			services.getOwner().unitController.resolveStep(this, k1);
			for (int j2 = 0, j3 = selection.size();j2 < j3;j2++) {
				Pipeline sc = (Pipeline) selection.get(j2);
				sc.transform(k1.copy());
			}
		}
		pendingUpdates.clear();
	}

	/** Turns the queued command trees into actions. */
	private void rebuildNodes() {
		// Leftovers are cleared first so only this tick's commands are dispatched, and the queue
		// is emptied afterwards, so each queued tree is converted once.
		pendingUpdates.clear();
		for (int idx = 0;idx < commandQueue.getNodes().size();idx++) {
			tfs.tfsgrs.rs.w.frame.Node elem0 = createNodeState((TreeNode) commandQueue.getNodes().get(idx));
			if (elem0 != null) {
				pendingUpdates.add(elem0);
			}
		}
		commandQueue.clear();
	}

	/** Returns all units of the main layer whose kind has the given index. */
	public List unitsOfType(int index)
	{
		List li = new ArrayList();
		for (int idx = 0, jdx = mainLayer.pendingCount();idx < jdx;idx++) {
			Scene ref = (Scene) mainLayer.getPending().get(idx);
			// Matches on the unit context's statKey value; an empty layer gives an empty list, not
			// null.
			if (ref.getContext().statKey.getValue() == index) {
				li.add(ref);
			}
		}
		return li;
	}

	public TreeNode buildDefaultRequest() {
		TreeNode head = new TreeNode();
		head.state.copyFrom(EntityTypes.REQUEST.state);
		// A REQUEST tree stamped with two indices, the services index first and the host index
		// second.
		head.ints = new int[]{services.getIndex(), host.getIndex()};
		return head;
	}

	public Path computeRoute(tfs.tfsgrs.rs.w.path.Segment a, Vector3 start, Vector3 end) {
		// Mutates the caller's segment by setting its endpoints before the nav grid builds the
		// path from it.
		a.setEndpoints(start, end);
		return getNavGrid().buildPath(a);
	}

	Scene findMatchingUnit(Vector3 start, Vector3 end) {
		tfs.tfsgrs.rs.math.Segment vs = new tfs.tfsgrs.rs.math.Segment();
		vs.start.set(start);
		vs.end.set(end);
		// Returns the unit Helpers.findContact reports along start to end among main-layer units;
		// createNodeState treats null as a miss.
		return Helpers.findContact(start, end, mainLayer.getPending());
	}

	public GraphNode lookupTile(Vector3 c) {
		return getNavGrid().cellAtPoint(c);
	}

	/**
	 * One tick: flush and tick every batch, prune finished entries from the batches and the
	 * selection, turn queued commands into actions, then age the message log and the spatial
	 * index. diff is narrowed to int for the Counter, so a gap above Integer.MAX_VALUE wraps.
	 */
	public void advanceTime(long diff)
	{
		Counter metadata = new Counter();
		metadata.value = (int) diff;
		for (int i1 = 0, i2 = layers.size();i1 < i2;i1++) {
			Batch list = (Batch) layers.get(i1);
			// Each batch is flushed before its pending entries are ticked.
			list.flush();
			List as = list.getPending();
			for (int i3 = 0, i4 = as.size();i3 < i4;i3++) {
				((Pipeline) as.get(i3)).accept(metadata);
			}
		}
		// Drop entries whose status is 2 or 3
		for (int i1 = 0, i2 = layers.size();i1 < i2;i1++) {
			List ssl = ((Batch) layers.get(i1)).getPending();
			// Walking backwards keeps the indices of unvisited entries stable while removing.
			for (int t = ssl.size() - 1;t >= 0;t--) {
				Pipeline c = (Pipeline) ssl.get(t);
				int i5 = c.getState();
				if (i5 == 3 || i5 == 2) {
					ssl.remove(t);
				}
			}
		}
		// Status 2 or 3 drops a unit from the selection, matching the layer pruning above.
		for (int idx = selection.size() - 1;idx >= 0;idx--) {
			Scene n = (Scene) selection.get(idx);
			int i6 = n.getState();
			if (i6 == 3 || i6 == 2) {
				selection.remove(idx);
			}
		}
		flushUpdates();
		messageLog.advance(diff);
		spatialIndex.update(diff);
	}

	/**
	 * Same effect as postAlert: both only record the text into messageLog.
	 */
	public void postMessage(String alert)
	{
		messageLog.record(alert);
	}

	public void addLateEffects(List effects)
	{
		int s = effects.size();
		for (int idx = 0;idx < s;idx++) {
			addLateEffect((Actor) effects.get(idx));
		}
	}

	/**
	 * The label lives in spatialIndex, which advanceTime ages and renderHealthBars draws in other
	 * nodes' views.
	 */
	public void addLabel(Vector3 pos, String note)
	{
		TimedEffect t = new TimedEffect();
		t.target = pos;
		t.name = note;
		spatialIndex.add(t);
	}

	/**
	 * Layout: the unit count, then for each main-layer unit its dispatch output followed by its
	 * forwardMessage output; readUnits consumes the same order.
	 */
	void writeUnitData(ByteWriter os)
	{
		int s = mainLayer.pendingCount();
		os.writeInt(s);
		for (int idx = 0;idx < s;idx++) {
			((Scene) mainLayer.getPending().get(idx)).dispatch(os);
			((Scene) mainLayer.getPending().get(idx)).forwardMessage(os);
		}
	}

	/**
	 * Mirrors writeUnitData: for each unit it reads a packet whose SPAWN child gives the value
	 * passed to findItem in ints[0] and the spawn position in floats, then routeMessage reads the
	 * rest of that unit. Each rebuilt unit goes through queueUnit, that is addUnit with the flag
	 * set.
	 */
	void readUnits(ByteReader in)
	{
		UnitController domain = services.getOwner().unitController;
		int s = in.readInt();

		for (int idx = 0;idx < s;idx++) {

			TreeNode l1 = Scene.createPacket(in).findChild(EntityTypes.SPAWN);
			Scene obn = domain.createRoute(domain.findItem(l1.ints[0]), new Vector3(l1.floats));
			obn.routeMessage(in);
			queueUnit(obn);
		}
	}

	public void addCommand(TreeNode tn)
	{
		commandQueue.add(tn);
	}

	/**
	 * Hands the same action instance to every main-layer unit, unlike flushUpdates, which copies
	 * it per unit.
	 */
	public void broadcast(tfs.tfsgrs.rs.w.frame.Node action)
	{
		List list = mainLayer.getPending();
		for (int idx = 0, size = list.size();idx < size;idx++) {
			((Pipeline) list.get(idx)).transform(action);
		}
	}

	public void addLateEffect(Actor up)
	{
		lateLayer.addManifold(up);
	}

	public void setSelection(Scene sc)
	{
		// Null clears the selection; otherwise the unit becomes the only selected one.
		selection.clear();
		if (sc != null) {
			selection.add(sc);
		}
	}

	/**
	 * For a unit whose context is loaded, the unit controller first gets a PathRequest; when the
	 * returned group is enabled, the unit is not added here at all, otherwise the group is updated
	 * and adding continues. Adding sets this controller as owner, tints the paint with the host
	 * color, puts the unit in the main batch and registers it with the renderer.
	 */
	public void addUnit(Scene u, boolean p)
	{
		if (u.getContext().isLoaded()) {
			PathRequest cr = new PathRequest();
			cr.active = p;
			cr.unit = this;
			cr.target = u;
			Group owner = services.getOwner().unitController.moveUnit(cr);
			if (owner.enabled) {
                return;
            }
			owner.updateAll();
		}
		u.setOwner(this);
		u.getPaint().applyOffset(host.color);
		mainLayer.addManifold(u);
		services.renderer.collect(u, u.createUpdate(), u.tracker);
	}

	void updateUnits(Canvas h1) {
		Helpers.resolveBatch(h1, mainLayer);
	}
    
	/**
	 * With isPriority, the unit is first removed from services.state; the returned group is built
	 * on the grid from the unit's command and owned by the unit.
	 */
	protected Group prepareUnitAction(Scene u, boolean isPriority) {
		if (isPriority) {
			services.state.remove(u);
		}
		Group g = services.state.getGrid().buildFromRequest(u.createCommand());
		g.owner = u;
		return g;
	}

	public Node getHost()
	{
		return host;
	}

	public void postAlert(String message)
	{
		messageLog.record(message);
	}

	/**
	 * The call order sets stacking: the late batch, then effects, then overlays, with selection
	 * frames drawn last.
	 */
	void updateLayers(Canvas h1) {
		Helpers.resolveBatch(h1, lateLayer);
		dispatchToLayer(h1, effectLayer);
		dispatchToLayer(h1, overlayLayer);
		renderSelection(h1);
	}

	public boolean isPrimarySelected(Scene sc)
	{
		// Compares by identity with entry 0 only.
		return selection.size() != 0 && selection.get(0) == sc;
	}

	public Scene getPrimarySelection()
	{
		return selection.size() == 0 ? null : (Scene) selection.get(0);
	}

	public void queueUnit(Scene localUnitB1) {
		addUnit(localUnitB1, true);
	}

	/** Draws a background bar and a health bar over every unit, colored by the viewer's relation to the host. */
	public void renderHealthBars(Canvas h1) {
		// No bars for a canvas id of -1 or for the host's own view; in those cases the
		// spatialIndex labels are skipped too.
		if (h1.id == -1 || h1.id == host.getIndex()) {
            return; 
		}
		spatialIndex.applyAll(h1);

		if (healthPanel == null) {
			healthPanel = new Actor();
			healthPanel.setScene(SkeletonFactory.build(GameTextures.getInstance().hpBarTile));
		}

        if (ringPanel == null) {
			ringPanel = new Actor();
			ringPanel.setScene(SkeletonFactory.build(GameTextures.getInstance().backgroundTile));
        }

        Counter unit = new Counter();
		List li = mainLayer.getPending();
		RelationSet rs = services.getOwner().scheduler.getNode(h1.id).state;

		// The tint comes from the viewer's relation set toward the host; any other code, such as
		// -1 for an unlinked node, leaves the tint from the previous call on the shared actor.
		switch (rs.findRelation(host.getIndex())) {
			case 1: healthPanel.getPaint().applyOffset(Colors.blue);
				break;
			case 2: healthPanel.getPaint().applyOffset(Colors.red);
				break;
			case 3: healthPanel.getPaint().applyOffset(Colors.green);
				break;
			case 4: healthPanel.getPaint().applyOffset(Colors.clear);
				break;
		}

	    // Bar geometry comes from the tile width: for tileWidth 50, sw=30 and ky=15 (truncated to
	    // int), so bars are 30 wide, 3.9 high and shifted 15 right of the unit's screen point.
	    float sw = ScaleHelper.tileWidth * 0.6f;
		float ky = (int) (0.5f * sw);
		Vector3 scl = new Vector3(sw, sw * 0.13f, 1.0f);

		for (int idx = 0, size = li.size();idx < size;idx++) {
			Vector3 q5 = h1.toScreen(((Scene) li.get(idx)).getWorldTransform());
			// Units with no screen position are skipped.
			if (q5 == null) {
				continue;
			}

			ringPanel.getHead().set(q5.copy().add(ky, 0.0f, 0.0f));
			ringPanel.getPaint().getRoot().localTransform.scaleAxes(scl.x, scl.y, scl.z);
			ringPanel.accept(unit);
			ringPanel.visit(h1);

			// The background bar is drawn at full width; the health bar is drawn only when the
			// ratio is positive, scaled along x, e.g. 0.5 gives width 15 at sw 30.
			float frac = ((Scene) li.get(idx)).stats.getHpRatio();

			if (frac > 0) {
				healthPanel.getHead().set(q5.copy().add(ky, 0.0f, 0.0f));
				healthPanel.getPaint().getRoot().localTransform.scaleAxes(frac * scl.x, scl.y, scl.z);
				healthPanel.accept(unit);
				healthPanel.visit(h1);
			}

		}
	}

	public NavGrid getNavGrid()
	{
		return services.state.getGrid();
	}

	/** Draws the message log, newest entry first, for the host's own view. */
	void renderOverlays(Canvas h) {
        if (h.id == host.getIndex()) {
            Vector3 bb = h.current.bounds.max;
            // Text starts at 30% of the canvas max y and is scaled to 5% of it, e.g. 600 gives a
            // start of 180 and a scale of 30; each entry then advances the next one's position by
            // its own weight.
            float height = bb.y * 0.3f;
            float yStep = bb.y * 0.05f;
            BitmapFont fnt = FontSet.getInstance().font1;
            fnt.setScale(yStep);
            List ents = messageLog.entries;
            for (int idx = ents.size() - 1;idx >= 0;idx--) {
                Effect y = (Effect) ents.get(idx);
                String txt = y.text;
                y.apply(height, h, fnt, bb);
                height += y.weight;
            }
        }
	}

	/** Pick a random unit currently added to our mainLayer. */
	public Scene pickRandomUnit()
	{
		List p = mainLayer.getPending();
        int s = p.size();
        // The guard avoids calling randomBelow with 0 on an empty layer and returns null instead.
        return (s == 0) ? null : (Scene) p.get(RandomUtils.randomBelow(s));
	}
}
