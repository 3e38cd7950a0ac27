/*
 * Runs a stage built from map markers. onSpawn reads placements from the map's mapInfo object to
 * collect spawn and gather positions, sets starting resources, creates the wave manager and unit
 * updater, then builds every spawn-gather route pair and searches its path from goalTile. moveUnit
 * uses those routes to refuse placements that touch marked cells near route ends, lie on a route
 * while a wave is active, or would leave a route without a path. onTick drives waves and faction
 * outcome checks. While the static spawnCountdown is positive, onTick also orders builds at random
 * route midpoints.
 */
package game.screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import game.entity.EntityTypes;
import game.entity.TreeNode;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.font2.Effect;
import app.animation.ForestLayer;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.w.frame.SlotTable;
import tfs.tfsgrs.rs.skill.Sprite;
import grid.traversal.GraphNode;
import grid.traversal.NavGrid;
import scene2.Bone;
import tfs.tfsgrs.rs.w.path.Path;
import tfs.tfsgrs.rs.w.path.Segment;
import tfs.tfsgrs.rs.scene2.ItemList;
import app.world.relation.GameSceneController;
import app.world.relation.Layer;
import app.world.relation.Navigator;
import app.world.relation.PathRequest;
import app.world.relation.UnitController;
import app.ui.Maps;
import app.ui.Resources;
import app.ui.TowerCatalog;
import app.ui.UnitViewFactory;
import tfs.tfsgrs.rs.effect.ModuleGroup;
import tfs.tfsgrs.rs.effect.TargetingAi;
import tfs.tfsgrs.rs.l.build.UnitBuildOrder;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Placement;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.math.RandomVectors;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.protocol.PlayerInfo;
import core.ByteReader;
import core.ByteWriter;

public class MapScene extends UnitController {
    /**
     * Spawn positions (buildingType markers) of ready players; the index into this list is a
     * WaveInfo's spawnIndex.
     */
    private final List leftRoutes;
    /**
     * Gather positions (gatherType markers) of ready players; the index into this list is a
     * WaveInfo's gatherIndex.
     */
    private final List rightRoutes;
    /**
     * One WaveInfo per spawn-gather pair; buildRouteCombos rebuilds the list and refreshRoutes
     * refreshes each entry's cellPath and path.
     */
    private final List routeCombos;
    /**
     * Static, so it is shared by every MapScene. While it is positive, onTick decrements it once
     * per tick and issues build orders. It drops to 0 as soon as a route has no path.
     */
    public static int spawnCountdown = 0;
    /**
     * Assigned in onSpawn only when the map has a mapInfo object; resolveStep, moveUnit and onTick
     * all call it, so they depend on that object existing.
     */
    private WaveManager mapController;
    private UnitUpdater unitUpdater;
    /**
     * Set at the end of onSpawn to layer 0's object 0; every route path is searched through its
     * computeRoute.
     */
    private GameSceneController goalTile;
    private GameSceneController startTile;
    private app.world.relation.Scene level;

    public MapScene() {
        this.leftRoutes = new ArrayList();
        this.rightRoutes = new ArrayList();
        this.routeCombos = new ArrayList();
        this.moveHandler = new UnitViewFactory(this);
        this.scene = Maps.getInstance();
        this.champLayer = TowerCatalog.getInstance();
        this.statLayer = null;
        this.renderer = new ItemList();
        this.speed = 30.0f;
        this.name = Maps.getInstance().stage1.mapName;
    }

    // Marks the grid cells around a route end point so nothing can be built there.
    private void markNearbyUnits(GameSceneController controller, Vector3 position) {
        // With a smallest cell dimension of 2, the frame below is scaled by 10, 10 and 6 around
        // the position.
        float cellSize = controller.services.state.scene.tileMap.getCellSize().minComponent();
        Frame frame = new Frame();
        frame.scaleAround(position, 5f * cellSize, 5f * cellSize, 3f * cellSize);
        // Every graph node the grid builds for that box is flagged visited, and moveUnit refuses
        // any placement that touches such a node.
        Iterator iterator = controller.getNavGrid().buildFromBounds(frame).primary.iterator();
        while (iterator.hasNext()) {
            ((GraphNode) iterator.next()).visited = true;
        }
    }

    /**
     * Only a TargetingAi behaviour is affected; a null actor, a null behaviour or any other
     * behaviour leaves the actor unchanged. onTick calls this on a random unit when its build roll
     * fails.
     */
    private void cancelAction(Scene actor) {
        if (actor != null) {
            ModuleGroup behavior = actor.getBehaviour();
            if (behavior != null && behavior instanceof TargetingAi) {
                ((TargetingAi) behavior).mergeOutputs();
            }
        }
    }

    /**
     * Picks a spawn index and a gather index at random and returns their combo; because
     * buildRouteCombos stores every pair, any pair of in-range indices has a match.
     */
    private WaveInfo currentRoute() {
        return findRoute(RandomUtils.randomBelow(this.leftRoutes.size()), RandomUtils.randomBelow(this.rightRoutes.size()));
    }

    /**
     * Builds the full cross product, storing indices in spawnIndex/gatherIndex and positions in
     * spawnPoint/gatherPoint; 2 spawns and 3 gathers give 6 combos.
     */
    private void buildRouteCombos() {
        // Clearing first keeps repeated calls from duplicating combos.
        this.routeCombos.clear();
        for (int i = 0; i < this.leftRoutes.size(); i++) {
            int j = 0;
            while (j < this.rightRoutes.size()) {
                WaveInfo route = new WaveInfo();
                route.spawnIndex = i;
                route.gatherIndex = j;
                route.spawnPoint = (Vector3) this.leftRoutes.get(i);
                route.gatherPoint = (Vector3) this.rightRoutes.get(j);
                this.routeCombos.add(route);
                j++;
            }
        }
        // Mode 0 fills in the paths without touching spawnCountdown.
        refreshRoutes(0);
    }

    /**
     * Returns true only if every combo yields a non-empty path from goalTile, and also returns
     * true when there are no combos; a single Segment is reused for all the searches.
     */
    private boolean allRoutesReachable() {
        Segment search = new Segment();
        int count = this.routeCombos.size();
        for (int i = 0; i < count; i++) {
            WaveInfo route = (WaveInfo) this.routeCombos.get(i);
            Path path = this.goalTile.computeRoute(search, route.spawnPoint, route.gatherPoint);
            if (path == null) {
                return false;
            }
            if (path.nodes.size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search for the combo whose spawnIndex and gatherIndex equal left and right; returns
     * null when none matches, for example when either index is beyond its list.
     */
    WaveInfo findRoute(int left, int right) {
        int skipped = 0;
        int count = this.routeCombos.size();
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            WaveInfo route = (WaveInfo) this.routeCombos.get(index);
            if (route.spawnIndex != left || route.gatherIndex != right) {
                index++;
            } else {
                return route;
            }
        }
        while (skipped < count) {
            WaveInfo route = (WaveInfo) this.routeCombos.get(skipped);
            skipped++;
        }
        return null;
    }

    @Override
    public Node resolveStep(GameSceneController controller, Node node) {
        // speedUp and debugAction are exclusive, because a node with speedUp skips the debug
        // check. Speed rises by 5 and is clamped to 1..100, so 97 becomes 100.
        if (node.body.findChild(EntityTypes.speedUp) != null) {
            this.level.setSpeed(Geometry.clamp(this.level.getSpeed() + 5f, 1f, 100f));
        } else {
            TreeNode action = node.body.findChild(EntityTypes.debugAction);
            if (action != null) {
                // Code 1 plays a 3000 ms Actor effect for the region sprite found for the
                // controller's scene. Code 2 selects the first type-15 unit of layer 0's object 0.
                // Either code does nothing when nothing is found.
                switch (action.ints[0]) {
                    case 1:
                        Sprite sprite = RegionOverlay.getInstance().findRegion(controller.services.state.scene);
                        if (sprite != null) {
                            Actor effect = new Actor(null, sprite.getAtlas());
                            effect.setPeriod(3000L);
                            controller.effectLayer.addManifold(effect);
                            break;
                        }
                        break;
                    case 2:
                        GameSceneController first = this.level.getLayer(0).getObject(0);
                        List units = first.unitsOfType(15);
                        if (units.size() != 0) {
                            first.setSelection((Scene) units.get(0));
                            break;
                        }
                        break;
                }
            }
        }
        // Every node, handled or not, is then passed to the wave manager, and its result is
        // returned.
        return this.mapController.startOtherWaves(controller, node);
    }

    @Override
    public Group moveUnit(PathRequest request) {
        // A group the base controller already refused (enabled true) is returned unchanged; the
        // checks below run only on an accepted group.
        Group group = super.moveUnit(request);
        if (!group.enabled) {
            Iterator iterator = group.primary.iterator();
            // First check: touching any cell marked by markNearbyUnits refuses the same group by
            // setting its enabled flag, with no label.
            while (iterator.hasNext()) {
                if (((GraphNode) iterator.next()).visited) {
                    group.enabled = true;
                    return group;
                }
            }
            // Second check, run only while a wave is active: for each combo's cellPath, the cells
            // findVisible reports for the group's nodes are gathered without duplicates and placed
            // in the refusal's secondary list.
            if (this.mapController.hasActiveWave()) {
                NavGrid grid = this.level.getLayer(0).state.getGrid();
                List blocked = new ArrayList();
                int count = this.routeCombos.size();
                for (int i = 0; i < count; i++) {
                    Path routePath = ((WaveInfo) this.routeCombos.get(i)).cellPath;
                    if (routePath != null) {
                        CollectionUtils.addAllUnique(blocked, routePath.findVisible(grid, group.primary));
                    }
                }
                if (blocked.size() != 0) {
                    Group refused = new Group();
                    refused.enabled = true;
                    refused.addMembers(group.primary);
                    refused.secondary.addAll(blocked);
                    refused.label = "Buildings on the road cannot be built while enemies are spawning.";
                    return refused;
                }
            }
            // Third check: reachability is tested between updateAll and resetAll, and resetAll
            // runs before either of the returns below.
            group.updateAll();
            boolean cutsRoad = !allRoutesReachable();
            group.resetAll();
            if (!cutsRoad) {
                return group;
            }
            // Refusals are new groups holding the same nodes; the original group's enabled flag
            // stays false.
            Group refused = new Group();
            refused.enabled = true;
            refused.addMembers(group.primary);
            refused.label = "If you build there, the road will be cut off.";
            return refused;
        }
        return group;
    }

    /**
     * Recomputes every combo's path from goalTile; path is null exactly when cellPath is null. In
     * mode 1, a missing path also stops the spawn countdown.
     */
    void refreshRoutes(int mode) {
        Segment search = new Segment();
        int count = this.routeCombos.size();
        for (int i = 0; i < count; i++) {
            WaveInfo route = (WaveInfo) this.routeCombos.get(i);
            // cellPath keeps the raw search result for moveUnit's road check; path is built from
            // its nodes and serves onTick's midpoint targets and collectRouteTiles.
            route.cellPath = this.goalTile.computeRoute(search, route.spawnPoint, route.gatherPoint);
            if (route.cellPath == null) {
                if (mode == 1) {
                    spawnCountdown = 0;
                }
                route.path = null;
            } else {
                route.path = Path.fromNodes(route.cellPath.nodes);
            }
        }
    }

    @Override
    public void onTick(long time) {
        super.onTick(time);
        this.mapController.update(time);
        this.unitUpdater.updateUnits(time);
        // Each tick while positive, the countdown drops by one, then a roll succeeds with 95%
        // chance above 500 remaining and 50% at or below. For example, 1500 becomes 1499, rolls at
        // 95% and builds gunTower1. A value of 800 also rolls at 95% but builds a random
        // powerPlant child. A value of 300 rolls at 50%.
        if (spawnCountdown > 0) {
            spawnCountdown--;
            GameSceneController controller = this.level.getLayer(0).getObject(0);
            if (RandomUtils.chancePercent(spawnCountdown > 500 ? 95 : 50)) {
                List units = controller.unitsOfType(15);
                // Without a type-15 unit on that controller, the tick ends with no order.
                if (units.size() != 0) {
                    RandomVectors.randomPointInBox(((Scene) units.get(0)).getParent().services.state.scene.xBounds);
                    WaveInfo route = currentRoute();
                    // A route without a path ends the countdown at once.
                    if (route.path == null) {
                        spawnCountdown = 0;
                        return;
                    }
                    Vector3 target = route.path.getMidpoint();
                    if (spawnCountdown > 1400) {
                        ((Scene) units.get(0)).transform(UnitBuildOrder.createBuildCommand(TowerCatalog.getInstance().gunTower1, target));
                        return;
                    } else {
                        ((Scene) units.get(0)).transform(UnitBuildOrder.createBuildCommand((Sprite) CollectionUtils.randomElement(TowerCatalog.getInstance().powerPlant.children), target));
                        return;
                    }
                }
                return;
            }
            // Reached only when the roll fails: cancelAction is applied to a random unit of that
            // controller.
            cancelAction(controller.pickRandomUnit());
        }
    }

    @Override
    public void onSave(ByteWriter writer) {
        // Writes each scheduler node's resource table in list order. onLoad reads them back in the
        // same order, so the node list must have the same length and order when loading.
        List factions = this.level.scheduler.nodes;
        int count = factions.size();
        for (int i = 0; i < count; i++) {
            ((app.world.relation.Node) factions.get(i)).stats.resources.write(writer);
        }
    }

    @Override
    public void onLoad(ByteReader reader) {
        List factions = this.level.scheduler.nodes;
        int count = factions.size();
        for (int i = 0; i < count; i++) {
            ((app.world.relation.Node) factions.get(i)).stats.resources.read(reader);
        }
    }

    @Override
    public void onSpawn(app.world.relation.Scene level) {
        this.level = level;
        Layer layer = level.getLayer(0);
        Navigator navigator = layer.state;
        // Each placement in the first bone of a deco object that carries treeMarker becomes a
        // static blocker, built from a tree chosen with level.animClock.nextInt(10000).
        List decos = navigator.scene.queryLayer("deco");
        for (int i = 0; i < decos.size(); i++) {
            Iterator iterator = ((Bone) ((Effect) decos.get(i)).scene.nodes.get(0)).keyframes.iterator();
            while (iterator.hasNext()) {
                Placement placement = (Placement) iterator.next();
                if (placement.state.findChild(EntityTypes.treeMarker) != null) {
                    navigator.staticBlockers.add(this.moveHandler.evaluate(ForestLayer.getInstance().getTreeAt(level.animClock.nextInt(10000)), placement.frame.origin));
                }
            }
        }
        Effect mapInfo = navigator.scene.findObjectByName("mapInfo");
        if (mapInfo != null) {
            this.mapController = new WaveManager(this, navigator.scene);
            this.mapController.mapState = level;
            this.unitUpdater = new UnitUpdater(level);
            // Slots 0 to 9 are visited and a slot with no controller is skipped. A slot with no
            // PlayerInfo still collects its markers but gets no resources or route blockers.
            for (int i = 0; i < 10; i++) {
                List starts = new ArrayList();
                List gathers = new ArrayList();
                GameSceneController controller = layer.getObject(i);
                if (controller != null) {
                    PlayerInfo player = level.getConfig().getPlayer(i);
                    if (player != null) {
                        SlotTable slots = level.scheduler.getNode(player.slot).stats.resources;
                        // Money starts at the spawn table's level, waveNumber at 0 and crystal at
                        // 10; UnitUpdater marks a faction lost once crystal reaches 0.
                        slots.findSlot(Resources.getInstance().money.getValue()).setCount(this.mapController.spawnTable.level);
                        slots.findSlot(Resources.getInstance().waveNumber.getValue()).setCount(0);
                        slots.findSlot(Resources.getInstance().crystal.getValue()).setCount(10);
                        if (player.ready) {
                            this.startTile = controller;
                        }
                    }
                    Iterator bones = mapInfo.scene.nodes.iterator();
                    while (bones.hasNext()) {
                        for (Placement placement : (List<Placement>) ((Bone) bones.next()).keyframes) {
                            // Every mapInfo placement must carry a csType child that holds nType;
                            // noType is optional, and a placement without it is ignored.
                            TreeNode marker = placement.state.findChild(EntityTypes.csType);
                            TreeNode kind = marker.findChild(EntityTypes.nType);
                            TreeNode number = marker.findChild(EntityTypes.noType);
                            // Marker numbers are 1-based, so number 1 belongs to slot 0.
                            if (number != null && ((TreeNode) number.getChildren().get(0)).ints[0] - 1 == i) {
                                if (kind.findChild(EntityTypes.buildingType) != null) {
                                    Vector3 position = placement.frame.origin.copy();
                                    navigator.getGrid().setBounds(position, new float[]{4f, 4f, 3f});
                                    starts.add(position);
                                    // Here and in the gather branch, only ready players add the
                                    // blocker, the route position and the no-build zone; starts or
                                    // gathers still collect the position for addWave.
                                    if (player != null && player.ready) {
                                        navigator.staticBlockers.add(createRoute(TowerCatalog.getInstance().defenseEnemyGen, position));
                                        this.leftRoutes.add(position);
                                        markNearbyUnits(controller, position);
                                    }
                                } else if (kind.findChild(EntityTypes.gatherType) != null) {
                                    Vector3 position = placement.frame.origin.copy();
                                    navigator.getGrid().setBounds(position, new float[]{4f, 4f, 3f});
                                    gathers.add(position);
                                    if (player != null && player.ready) {
                                        navigator.staticBlockers.add(createRoute(TowerCatalog.getInstance().defenseEnemyGather, position));
                                        this.rightRoutes.add(position);
                                        markNearbyUnits(controller, position);
                                    }
                                } else if (kind.findChild(EntityTypes.playerType) != null) {
                                    // playerType markers queue a powerPlant at that spot whether
                                    // or not the slot has a player.
                                    controller.queueUnit(createRoute(TowerCatalog.getInstance().powerPlant, placement.frame.origin));
                                }
                            }
                        }
                    }
                    // Controllers whose host kind is 2 get no wave.
                    if (controller.getHost().state.kind != 2) {
                        this.mapController.addWave(controller, starts, gathers);
                    }
                }
            }
        }
        // Runs whether or not mapInfo existed; goalTile must be set before buildRouteCombos,
        // because refreshRoutes searches through it.
        GameSceneController goal = this.level.getLayer(0).getObject(0);
        goal.dirty = true;
        goal.renderQueue.lookAt(layer.state.scene.zoom, 70f);
        this.goalTile = goal;
        level.advance(0L);
        buildRouteCombos();
    }

    @Override
    public void onArrive(Scene actor) {
        super.onArrive(actor);
    }

    /**
     * Returns true when every combo has a path, including when there are no combos.
     */
    boolean allRoutesSet() {
        int count = this.routeCombos.size();
        int i = 0;
        while (i < count) {
            if (((WaveInfo) this.routeCombos.get(i)).path == null) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Builds one result per combo that has a path, using buildCurves(0); combos without a path are
     * skipped, so the list can be shorter than routeCombos.
     */
    List collectRouteTiles() {
        List tiles = new ArrayList();
        int count = this.routeCombos.size();
        for (int i = 0; i < count; i++) {
            WaveInfo route = (WaveInfo) this.routeCombos.get(i);
            if (route.path != null) {
                tiles.add(route.path.buildCurves(0));
            }
        }
        return tiles;
    }

    @Override
    public SlotTable createStartStats() {
        // Starts a fresh table with waveNumber, crystal and money slots, all at 0.
        SlotTable stats = new SlotTable();
        stats.addToSlot(Resources.getInstance().waveNumber, 0);
        stats.addToSlot(Resources.getInstance().crystal, 0);
        stats.addToSlot(Resources.getInstance().money, 0);
        return stats;
    }
}
