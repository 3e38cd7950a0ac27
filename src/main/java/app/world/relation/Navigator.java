/*
 * Answers spatial queries against the tile grid of the LevelMap in scene and keeps the unit and
 * drawing lists for it. collectTiles and raycast read meshes from the grid cells. updateUnits
 * advances the dynamic blockers each tick and drops any whose state is 5. resolveBlockers,
 * drawRenderables and drawOverlays pass a Canvas over the lists in order. scene must be assigned
 * before any grid call, because getGrid and getGridCopy both just return scene.tileMap.
 */
package app.world.relation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.math.Mesh;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.font2.Canvas;
import app.scene.motion.NodeHolder;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.world.contact.PointTriple;
import game.level.assets.LevelMap;
import grid.traversal.GraphNode;
import grid.traversal.NavGrid;
import grid.traversal.Query;
import grid.traversal.RayWalker;

public class Navigator {
    public LevelMap scene;


    /**
     * Collects the mesh of every cell inside the query bounds into one Mesh, using addUnique so a
     * mesh is not added twice. Returns null when the grid is null.
     */
    public Mesh collectTiles(Query query) {
        NavGrid copy = getGridCopy();
        if (copy != null) {
            List relativeGrids = copy.cellsInRegion(query.getBounds());
            Mesh mesh = new Mesh();
            for (int i = 0, s = relativeGrids.size(); i < s; i++) {
                mesh.addUnique(((GraphNode) relativeGrids.get(i)).data);
            }
            return mesh;
        }
        return null;
    }

    public final List renderables = new ArrayList();
    public final List overlays = new ArrayList();
    public final List staticBlockers = new ArrayList();
    public final List dynamicBlockers = new ArrayList();

    // Walks the grid cells along the ray and checks only the first hit in each cell.
    public Vector3 raycast(Vector3 startPoint, Vector3 vector3, boolean minimal) {
        Segment ray = new Segment();
        ray.start.set(startPoint);
        ray.end.set(vector3);

        NavGrid grid = getGridCopy();
        // The walker yields index triples for the cells along the ray, and the cells are tested in
        // the order it gives them.
        RayWalker rayWalker = grid.mapper.newWalker(ray);
        while (rayWalker.hasMore()) {
            int[] rsCell = rayWalker.nextCell();
            GraphNode relativeGrid
                    = grid.cellAtIndex(rsCell[0], rsCell[1], rsCell[2]);

            Mesh worldTile = relativeGrid.data;
            Iterator intersection = ray.intersectMesh(
                    worldTile
            ).iterate();
            // Only the first intersection from each cell is looked at; later hits in the same cell
            // are ignored.
            if (!intersection.hasNext()) {
                continue;
            }
            PointTriple nearest = ((PointTriple) intersection.next());

            if (nearest == null) {
                continue;
            }
            // In minimal mode the first hit is returned whichever way its surface faces.
            if (minimal) {
                return nearest.first.copy();
            }
            Vector3 edgeVector = ray.vector();
            Vector3 normal = nearest.third;
            // Otherwise a hit counts only when dot2 of the ray vector and the hit's normal is
            // negative; a hit that fails this moves the search on to the next cell.
            if (VectorMath.dot2(edgeVector, normal) < 0) {
                return nearest.first.copy();
            }

        }
        // Reached when no cell along the ray gives an accepted hit.
        return null;
    }

    /**
     * Takes the unit out of both blocker lists; a unit in neither is left as it is.
     */
    public void remove(Scene unit) {
        staticBlockers.remove(unit);
        dynamicBlockers.remove(unit);
    }

    public GraphNode getTileAt(Vector3 position) {
        return getGrid().cellAtPoint(position);
    }

    /**
     * Despite its name, this returns the same grid object as getGrid.
     */
    NavGrid getGridCopy() {
        return scene.tileMap;
    }


    public NavGrid getGrid() {
        return scene.tileMap;
    }

    public void updateUnits(long tick) {
        Counter counter = new Counter();
        // The tick is cast to int, so values above Integer.MAX_VALUE wrap.
        counter.value = (int) tick;
        int size = dynamicBlockers.size();
        for (int i = 0; i < size; i++) {
            Scene unit = (Scene) dynamicBlockers.get(i);
            unit.accept(counter);
        }

        // Removing from the end backwards keeps the indices of entries not yet checked valid.
        for (int i = size - 1; i >= 0; i--) {
            if (((Scene) dynamicBlockers.get(i)).getState() == 5) {
                dynamicBlockers.remove(i);
            }
        }
    }

    public void syncTile(Scene agent) {
        NavGrid grid = getGridCopy();
        // Refreshes the agent's cells using its local transform and the extent of its atlas.
        grid.updateCell(agent.getLocalTransform(), agent.getContext().getAtlas().state);
    }


    public void resolveBlockers(Canvas canvas) {
        // Static blockers are resolved before dynamic ones on the same canvas.
        Helpers.resolveList(canvas, staticBlockers);
        Helpers.resolveList(canvas, dynamicBlockers);
    }

    public void drawRenderables(Canvas canvas) {
        for (int i = 0, s = renderables.size(); i < s; i++) {
            NodeHolder resolver = (NodeHolder) renderables.get(i);
            resolver.node.draw(canvas);
        }
    }

    public void drawOverlays(Canvas canvas) {
        for (int i = 0, s = overlays.size(); i < s; i++) {
            NodeHolder resolver = (NodeHolder) overlays.get(i);
            resolver.node.draw(canvas);
        }
    }
}
