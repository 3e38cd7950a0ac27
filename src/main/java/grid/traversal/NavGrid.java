/*
 * Loads a navigation grid of GraphNode cells from a tagged binary stream and finds paths across it
 * between points. Loading goes from readTagged through readFromTag and readCells to readGrid. Each
 * built cell then receives its indices and a list of the cells in the 3×3×3 box around it.
 * findPath classifies the cells on its first call and floods weights outward from the start cell
 * within its z layer. It then walks back from the destination along falling weights, and buildPath
 * turns the result into waypoints. Other methods gather cells under a box or frame, mark them
 * occupied, or build tinted shapes for them.
 */
package grid.traversal;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.MarkerCodec;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.resources.Colors;
import tfs.tfsgrs.rs.storage.PackedReader;
import app.ui.Shapes;
import tfs.tfsgrs.rs.w.frame.BindingPair;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.path.Waypoint;
import tfs.tfsgrs.rs.w.path.Path;
import tfs.tfsgrs.rs.w.path.Segment;
import app.animation.SelectionLayer;
import tfs.tfsgrs.rs.skill.Sprite;
import app.scene.motion.Actor;

public class NavGrid {
    /**
     * The marker reader is built with 111, the only tag readTagged acts on.
     */
    private static final MarkerCodec tagCodec = new MarkerCodec(111);
    /**
     * Indexed [x][y][z]; null until a grid section is read. The loops take y and z sizes from
     * cells[0] and cells[0][0], so they need at least one cell per axis.
     */
    private GraphNode[][][] cells;
    public final GridVolume mapper = new GridVolume();
    private boolean dirty = false;
    /**
     * Checked by findPath so classify runs on the first search only.
     */
    private boolean linked = false;
    final boolean enabled;

    public NavGrid() {
        this.enabled = true;
    }

    /**
     * Half a cell is added to reach the middle of the cell from its lower corner. With min corner
     * x 10 and cell width 4, index 2 gives (2 + 0.5) * 4 + 10 = 20.
     */
    private Vector3 cellCenter(float xx, float yy, float zz) {
        float x = (xx + 0.5f) * getCellSize().x + getMapper().minCorner.x;
        float y = (yy + 0.5f) * getCellSize().y + getMapper().minCorner.y;
        float z = (zz + 0.5f) * getCellSize().z + getMapper().minCorner.z;
        return new Vector3(x, y, z);
    }

    /**
     * The list must not be empty, since element 0 seeds the minimum. On a tie the earlier element
     * stays, as only a strictly smaller distance replaces it.
     */
    public static GraphNode nearestCell(List o, Vector3 point) {
        GraphNode min = (GraphNode) o.get(0);
        float dividend = Geometry.distanceXY(min.offset, point);
        for (int i = 0; i < o.size(); i++) {
            float dx = Geometry.distanceXY(((GraphNode) o.get(i)).offset, point);
            if (dx < dividend) {
                min = (GraphNode) o.get(i);
                dividend = dx;
            }
        }
        return min;
    }

    /**
     * Every cell in the inclusive index range is returned, whatever its state.
     */
    private List collectRange(int[] position, int[] c1) {
        List<GraphNode> neighbors = new ArrayList<>();
        for (int i = position[0]; i <= c1[0]; i++) {
            for (int j = position[1]; j <= c1[1]; j++) {
                for (int k = position[2]; k <= c1[2]; k++) {
                    neighbors.add(this.cells[i][j][k]);
                }
            }
        }
        return neighbors;
    }

    private void readFromTag(float[] offset, PackedReader reader) {
        DataInputStream stream = reader.input;
        // The mapper's data comes first in the stream, and the cell sections follow on the
        // reader's underlying DataInputStream.
        this.mapper.read(reader);
        readCells(offset, stream);
    }

    /* Reads sections until the end marker 1117; section 10007 holds the grid. */
    public void readCells(float[] offset, DataInputStream stream) {
        try {
            // After each int marker come a tag and a UTF name, and the name is discarded. A grid
            // section that cannot be read is passed on to the caller. Any other exception,
            // including end of stream, stops reading and keeps whatever grid was already built.
            while (stream.readInt() != 1117) {
                int tag = stream.readInt();
                stream.readUTF();
                switch (tag) {
                    case 10007:
                        readGrid(offset, stream);
                        continue;
                    default:
                        continue;
                }
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    public void readTagged(float[] offset, PackedReader reader) {
        // Only a marker tagged 111 leads to loading; for any other tag nothing more is read.
        switch (tagCodec.readMarker(reader).tag) {
            case 111:
                readFromTag(offset, reader);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes arrive as x, y, z. Cell records must follow in the same order as the loops, with x
     * outermost and z innermost. When reading throws partway the error is passed on and
     * assignCoords does not run.
     */
    private void readGrid(float[] offset, DataInputStream stream) {
        try {
            int sizeX = stream.readInt();
            int sizeY = stream.readInt();
            int sizeZ = stream.readInt();
            // A new section replaces the whole array, and the mapper gets the same dimensions so
            // that point lookups match it.
            this.cells = (GraphNode[][][]) Array.newInstance(GraphNode.class, new int[]{sizeX, sizeY, sizeZ});
            this.mapper.setDimensions(sizeX, sizeY, sizeZ);
            for (int i = 0; i < sizeX; i++) {
                for (int j = 0; j < sizeY; j++) {
                    for (int k = 0; k < sizeZ; k++) {
                        this.cells[i][j][k] = new GraphNode();
                        this.cells[i][j][k].load(offset, stream);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Grid section could not be read", e);
        }
        // Runs only after every cell has loaded, since indices and neighbor lists span the full
        // array.
        assignCoords();
    }

    /**
     * Returns null when findPath finds no route. The end waypoints move to the exact start and
     * destination only when the cells under them accept the request. A start cell that was swapped
     * for a candidate in findPath keeps the candidate's position.
     */
    public Path buildPath(Segment req) {
        Vector3 start = req.start;
        Vector3 dest = req.end;
        Path route = null;
        List steps = toPathPoints(findPath(req));
        if (steps != null) {
            if (cellAtPoint(start).accepts(req)) {
                ((Waypoint) steps.get(0)).point.set(start);
            }
            if (cellAtPoint(dest).accepts(req)) {
                ((Waypoint) steps.get(steps.size() - 1)).point.set(dest);
            }
            route = new Path();
            route.addAll(steps);
        }
        return route;
    }

    public Group buildFromBounds(Frame frame) {
        Group find = new Group();
        find.primary.clear();
        find.primary.addAll(cellsInBounds(frame));
        return find;
    }

    /**
     * Samples a lattice of points over the frame's box from its origin along each axis. It keeps
     * each distinct non-null cell hit, in first-hit order.
     */
    private List cellsInBounds(Frame frame) {
        List list = new ArrayList();
        Vector3 start = frame.origin.copy();
        float szX = frame.xAxis.length();
        float szY = frame.yAxis.length();
        float szZ = frame.zAxis.length();
        float size = getCellSize().minComponent();
        // Dividing by res - 1 = floor(length / size) + 1 makes each step shorter than the smallest
        // cell extent and lands the last sample on the far end. Length 10 with extent 4 gives res
        // 4 and step 10 / 3, so samples fall at 0, 3.33, 6.67 and 10.
        int resX = ((int) (szX / size)) + 2;
        int resY = ((int) (szY / size)) + 2;
        int resZ = ((int) (szZ / size)) + 2;
        Vector3 dx = frame.xAxis.copy().normalize().scale(szX / ((float) (resX - 1)));
        Vector3 dy = frame.yAxis.copy().normalize().scale(szY / ((float) (resY - 1)));
        Vector3 dz = frame.zAxis.copy().normalize().scale(szZ / ((float) (resZ - 1)));
        for (int i = 0; i < resX; i++) {
            for (int j = 0; j < resY; j++) {
                for (int k = 0; k < resZ; k++) {
                    GraphNode cell = cellAtPoint(start.copy().add(dx.copy().scale((float) i)).add(dy.copy().scale((float) j)).add(dz.copy().scale((float) k)));
                    // Points outside the grid give null and are skipped, and contains stops a cell
                    // hit by several samples from being listed twice.
                    if (!(cell == null || list.contains(cell))) {
                        list.add(cell);
                    }
                }
            }
        }
        return list;
    }

    public Group buildFromRequest(BindingPair arg) {
        Frame frame = arg.dynamics;
        Group group = new Group();
        group.primary.clear();
        group.primary.addAll(cellsInBounds(frame));
        if (group.primary == null) {
            group.enabled = true;
        } else {
            // enabled becomes true if any collected cell is not free; otherwise it keeps the value
            // Group gives it.
            Iterator iterator = group.primary.iterator();
            while (iterator.hasNext()) {
                if (!((GraphNode) iterator.next()).isFree()) {
                    group.enabled = true;
                    break;
                }
            }
        }
        return group;
    }

    /**
     * A cell qualifies only if it exists, accepts the mover and still has weight -1, which means
     * the current flood has not reached it. The return value tells the caller whether it was
     * added.
     */
    private boolean addIfUnvisited(List list, int x, int y, int z, Segment mover) {
        GraphNode another = cellAtIndex(x, y, z);
        if (another == null || !another.accepts(mover) || another.weight != -1.0f) {
            return false;
        }
        list.add(another);
        return true;
    }

    /**
     * Gathers unreached neighbors in the x-y plane at the same z. A diagonal is tried only when
     * both orthogonal cells beside it were added, so no blocked corner is cut. Since those flags
     * also require the side cells to be unreached, no diagonal is offered once either side already
     * has a weight.
     */
    private List collectReachable(int xx, int yy, int zz, Segment mover) {
        List reachable = new ArrayList();
        boolean aWest = addIfUnvisited(reachable, xx - 1, yy, zz, mover);
        boolean aEast = addIfUnvisited(reachable, xx + 1, yy, zz, mover);
        boolean aSouth = addIfUnvisited(reachable, xx, yy - 1, zz, mover);
        boolean aNorth = addIfUnvisited(reachable, xx, yy + 1, zz, mover);
        if (aWest && aSouth) {
            addIfUnvisited(reachable, xx - 1, yy - 1, zz, mover);
        }
        if (aWest && aNorth) {
            addIfUnvisited(reachable, xx - 1, yy + 1, zz, mover);
        }
        if (aEast && aSouth) {
            addIfUnvisited(reachable, xx + 1, yy - 1, zz, mover);
        }
        if (aEast && aNorth) {
            addIfUnvisited(reachable, xx + 1, yy + 1, zz, mover);
        }
        return reachable;
    }

    /**
     * Same pattern as collectReachable but ignores weights, so lowestNeighbor can see cells the
     * flood has already marked.
     */
    private List collectPassable(int xx, int yy, int zz, Segment mover) {
        List neighbors = new ArrayList();
        boolean aWest = addIfPassable(neighbors, xx - 1, yy, zz, mover);
        boolean aEast = addIfPassable(neighbors, xx + 1, yy, zz, mover);
        boolean aSouth = addIfPassable(neighbors, xx, yy - 1, zz, mover);
        boolean aNorth = addIfPassable(neighbors, xx, yy + 1, zz, mover);
        if (aWest && aSouth) {
            addIfPassable(neighbors, xx - 1, yy - 1, zz, mover);
        }
        if (aWest && aNorth) {
            addIfPassable(neighbors, xx - 1, yy + 1, zz, mover);
        }
        if (aEast && aSouth) {
            addIfPassable(neighbors, xx + 1, yy - 1, zz, mover);
        }
        if (aEast && aNorth) {
            addIfPassable(neighbors, xx + 1, yy + 1, zz, mover);
        }
        return neighbors;
    }

    private boolean addIfPassable(List collection, int x, int y, int z, Segment mover) {
        GraphNode adjacent = cellAtIndex(x, y, z);
        if (adjacent == null || !adjacent.accepts(mover)) {
            return false;
        }
        collection.add(adjacent);
        return true;
    }

    private List toPathPoints(List steps) {
        if (steps == null) {
            return null;
        }
        List nodes = new ArrayList();
        for (int i = 0; i < steps.size(); i++) {
            Waypoint node = new Waypoint();
            GraphNode cell = (GraphNode) steps.get(i);
            // A stored offset becomes the waypoint; otherwise the computed cell center is used.
            if (cell.hasOffset) {
                node.point.set(cell.offset);
            } else {
                node.point.set(cellCenter((float) cell.x, (float) cell.y, (float) cell.z));
            }
            nodes.add(node);
        }
        return nodes;
    }

    public List toTargetList(List objects) {
        List<Actor> actors = new ArrayList<>();
        int size = objects.size();
        for (int i = 0; i < size; i++) {
            GraphNode gridObject = (GraphNode) objects.get(i);
            Actor actor = createRenderable(gridObject.x, gridObject.y, gridObject.z, SelectionLayer.getInstance().selectionFrameBack);
            // createRenderable gives null for cells outside the grid or without an offset, and
            // those are dropped.
            if (actor != null) {
                actors.add(actor);
            }
        }
        return actors;
    }

    /**
     * Resets only depth; findPath resets the path weights itself.
     */
    public void clearCounters() {
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    this.cells[i][j][k].depth = 0;
                }
            }
        }
    }

    /* Floods weights outward from the start cell, then walks back from the destination along falling weights. */
    public List findPath(Segment req) {
        List sequence = null;
        Vector3 start = req.start;
        Vector3 dest = req.end;
        if (!this.linked) {
            precomputeNeighbors();
        }
        GraphNode lastStep = cellAtPoint(dest);
        if (lastStep == null) {
            return sequence;
        }
        // An unacceptable destination ends the search with null; if it is busy, findNeighbor(3,
        // req) is called on it first.
        if (!lastStep.accepts(req)) {
            if (!lastStep.isBusy()) {
                return sequence;
            }
            lastStep.findNeighbor(3, req);
            return sequence;
        }
        GraphNode startCell = cellAtPoint(start);
        if (startCell == null) {
            return sequence;
        }
        // A start cell that refuses the request is replaced by the candidate nearest the
        // destination's offset; with no candidates there is no path.
        if (!startCell.accepts(req)) {
            List candidates = startCell.getCandidates(req);
            if (candidates.size() == 0) {
                return sequence;
            }
            startCell = nearestCell(candidates, lastStep.offset);
        }
        // All weights return to -1 so that cells from an earlier search count as unreached.
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    this.cells[i][j][k].weight = -1.0f;
                }
            }
        }
        startCell.weight = 0.0f;
        List currentLayer = new ArrayList();
        currentLayer.add(startCell);
        Set candidateSet = new HashSet();
        int pathLength = 1;
        boolean reached;
        // Breadth-first flood in which each pass gives the newly reached cells the layer number,
        // and the set merges cells reached twice. It stops with no path when a pass reaches
        // nothing new, or as soon as the destination has a weight. Neighbors keep the start's z,
        // so a destination in another layer is never reached.
        while (true) {
            for (GraphNode cell : (List<GraphNode>) currentLayer) {
                candidateSet.addAll(collectReachable(cell.x, cell.y, cell.z, req));
            }
            if (candidateSet.size() == 0) {
                reached = false;
                break;
            }
            Iterator iterator = candidateSet.iterator();
            while (iterator.hasNext()) {
                ((GraphNode) iterator.next()).weight = (float) pathLength;
            }
            currentLayer.clear();
            currentLayer.addAll(candidateSet);
            candidateSet.clear();
            pathLength++;
            if (lastStep.weight != -1.0f) {
                reached = true;
                break;
            }
        }
        if (reached) {
            List segments = new ArrayList();
            segments.add(lastStep);
            int stepCount = 0;
            boolean nearest;
            // From the destination, steps to the lowest passable neighbor while it is strictly
            // lower, stopping at weight 0, the start. With start 0, a neighbor 1 and destination
            // 2, the list holds destination, neighbor, start.
            do {
                GraphNode graphNode = lowestNeighbor(lastStep.x, lastStep.y, lastStep.z, req);
                stepCount++;
                if (graphNode != null && graphNode.weight < lastStep.weight) {
                    segments.add(graphNode);
                    lastStep = graphNode;
                    nearest = true;
                } else {
                    nearest = false;
                }
            } while (nearest);
            sequence = new ArrayList();
            // Reversed so the path runs from start to destination.
            for (int i = segments.size() - 1; i >= 0; i--) {
                sequence.add((GraphNode) segments.get(i));
            }
        }
        return sequence;
    }

    /**
     * Returns the lowest passable neighbor with weight 0 or more, or null if there is none. Ties
     * go to the first in the order west, east, south, north, then diagonals.
     */
    private GraphNode lowestNeighbor(int x, int y, int z, Segment mover) {
        GraphNode lowest = null;
        List nearby = collectPassable(x, y, z, mover);
        if (nearby.size() == 0) {
            return null;
        }
        for (GraphNode neighbor : (List<GraphNode>) nearby) {
            if (neighbor.weight >= 0.0f) {
                if (lowest == null) {
                    lowest = neighbor;
                } else if (neighbor.weight < lowest.weight) {
                    lowest = neighbor;
                }
            }
        }
        return lowest;
    }

    /**
     * Builds a shape only for a cell in range with a non-null offset, centered on that offset and
     * sized from the cell extent's x; otherwise null.
     */
    public Actor createRenderable(int x, int y, int z, Sprite uivisual) {
        Actor shape = null;
        if (this.mapper.isInside(x, y, z)) {
            this.mapper.boundsOfCell(x, y, z);
            GraphNode node = cellAtIndex(x, y, z);
            BoundingBox bounds = new BoundingBox();
            if (node.offset != null) {
                bounds.setCentered(node.offset.copy(), new Vector3(this.mapper.getCellExtent().x));
                shape = Shapes.createAttachedShape(uivisual, bounds);
                shape.setPeriod(3000L);
                // Tints stack: blue for kind -4, red for kind -3, and red again when busy or
                // visited.
                switch (node.kind) {
                    case -4:
                        shape.getPaint().applyOffset(Colors.blue);
                        break;
                    case -3:
                        shape.getPaint().applyOffset(Colors.red);
                        break;
                    default:
                        break;
                }
                if (node.isBusy()) {
                    shape.getPaint().applyOffset(Colors.red);
                }
                if (node.visited) {
                    shape.getPaint().applyOffset(Colors.red);
                }
            }
        }
        return shape;
    }

    public void precomputeNeighbors() {
        this.linked = true;
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    this.cells[i][j][k].classify();
                }
            }
        }
    }

    public Vector3 getCellSize() {
        return this.mapper.getCellExtent();
    }

    boolean inBounds(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < this.cells.length && y < this.cells[0].length && z < this.cells[0][0].length;
    }

    private void assignCoords() {
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    this.cells[i][j][k].setPosition(i, j, k);
                }
            }
        }
        linkNeighbors();
    }

    private void linkNeighbors() {
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    this.cells[i][j][k].neighbors.addAll(collectBox(i, j, k, 1));
                }
            }
        }
    }

    /**
     * The box is clamped to the grid and includes the center. At radius 1 an interior cell gets 27
     * cells and a corner cell 8, since at x = 0 the range -1..1 clamps to 0..1.
     */
    private List collectBox(int cx, int cy, int cz, int radius) {
        int c0x = Geometry.clamp(cx - radius, 0, this.cells.length - 1);
        int c1x = Geometry.clamp(cx + radius, 0, this.cells.length - 1);
        int c0y = Geometry.clamp(cy - radius, 0, this.cells[0].length - 1);
        int c1y = Geometry.clamp(cy + radius, 0, this.cells[0].length - 1);
        int c0z = Geometry.clamp(cz - radius, 0, this.cells[0][0].length - 1);
        int c1z = Geometry.clamp(cz + radius, 0, this.cells[0][0].length - 1);
        List neighbors = new ArrayList();
        for (int i = c0x; i <= c1x; i++) {
            for (int j = c0y; j <= c1y; j++) {
                for (int k = c0z; k <= c1z; k++) {
                    neighbors.add(this.cells[i][j][k]);
                }
            }
        }
        return neighbors;
    }

    private GraphNode cellAt(int[] position) {
        return this.cells[position[0]][position[1]][position[2]];
    }

    /**
     * Returns null outside the array, which lets the neighbor helpers skip edge cells.
     */
    public GraphNode cellAtIndex(int x, int y, int z) {
        if (inBounds(x, y, z)) {
            return this.cells[x][y][z];
        }
        return null;
    }

    /**
     * cellCenter reads the minCorner of these bounds as the grid's world origin.
     */
    private BoundingBox getMapper() {
        return this.mapper.bounds;
    }

    public GraphNode cellAtPoint(Vector3 point) {
        int[] position = this.mapper.cellIndexOf(point);
        if (position == null) {
            return null;
        }
        return cellAt(position);
    }

    public List cellsInRegion(BoundingBox range) {
        int[] position = this.mapper.cellRange(range);
        if (position == null) {
            return new ArrayList();
        }
        // The six indices split into inclusive lower and upper triples.
        return collectRange(CollectionUtils.copyIntRange(position, 0, 2), CollectionUtils.copyIntRange(position, 3, 5));
    }

    /**
     * Marks the cells under a box of the given extent, placed at the position, as occupied once
     * more, as Group.updateAll does for the cells of a group.
     */
    public void updateCell(Vector3 position, BoundingBox extent) {
        BoundingBox box = extent.copy();
        box.translate(position);
        List region = cellsInRegion(box);
        for (int i = 0; i < region.size(); i++) {
            ((GraphNode) region.get(i)).enter();
        }
    }

    public void setBounds(Vector3 position, float[] span) {
        this.mapper.fillFractions(position, span);
    }
}
