/*
 * Keeps an ordered list of Waypoint objects and builds, measures and edits routes from it. copy,
 * appendPath and simplify build new Waypoints, whereas addAll and addPath put the caller's
 * Waypoint objects in this list, so transformAll then moves them for both owners. Other methods
 * draw the route as colored lines, map it onto NavGrid cells, or sample points along it.
 */
package tfs.tfsgrs.rs.w.path;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.resources.Colors;
import app.ui.Shapes;
import app.scene.motion.Actor;
import grid.traversal.GraphNode;
import grid.traversal.NavGrid;

public class Path {
    public final List nodes;

    public Path() {
        this.nodes = new ArrayList();
    }

    public static Path fromNodes(List nodes) {
        Path copy = new Path();
        copy.nodes.addAll(nodes);
        return copy.simplify();
    }

    public List buildCurves(int start) {
        List arrows = new ArrayList();
        for (int i = start; i < this.nodes.size() - 1; i++) {
            Waypoint n1 = (Waypoint) this.nodes.get(i);
            Waypoint n2 = (Waypoint) this.nodes.get(i + 1);
            // One line per consecutive pair from index start, red for even i and blue for odd, so
            // n nodes give n-1-start lines.
            Actor arrow = Shapes.createDevOnlyLine(n1.point, n2.point);
            arrow.setPeriod(5000L);
            if (i % 2 == 0) {
                arrow.getPaint().applyOffset(Colors.red);
            } else {
                arrow.getPaint().applyOffset(Colors.blue);
            }
            arrows.add(arrow);
        }
        return arrows;
    }

    public List findVisible(NavGrid grid, List nodes) {
        List found = new ArrayList();
        int size = this.nodes.size();
        for (int i = 0; i < size; i++) {
            GraphNode gn = grid.cellAtPoint(((Waypoint) this.nodes.get(i)).point);
            // Keeps only cells also in the given list, once each, in the order the path first
            // reaches them.
            if (nodes.contains(gn) && !found.contains(gn)) {
                found.add(gn);
            }
        }
        return found;
    }

    public Vector3 getMidpoint() {
        // A single node returns its own point object, not a copy; otherwise a random spot on a
        // randomly chosen segment.
        if (this.nodes.size() == 1) {
            return ((Waypoint) this.nodes.get(0)).point;
        }
        int i = RandomUtils.randomBelow(this.nodes.size() - 1);
        return RandomUtils.randomPointOnSegment(((Waypoint) this.nodes.get(i)).point, ((Waypoint) this.nodes.get(i + 1)).point);
    }

    public Vector3 pointAt(Vector3 origin, int index) {
        // The copy gets the origin's z, so the direction ignores height and the waypoint stays
        // unchanged.
        return Geometry.directionBetween(origin, ((Waypoint) this.nodes.get(index)).point.copy().setComponent(2, origin.z));
    }

    public void addAll(List list) {
        this.nodes.addAll(list);
    }

    public void transformAll(Vector3 offset) {
        for (Waypoint n : (List<Waypoint>) this.nodes) {
            n.point.add(offset);
        }
    }

    public void addPath(Path other) {
        this.nodes.addAll(other.nodes);
    }

    public int size() {
        return this.nodes.size();
    }

    public void addPoint(Vector3 p) {
        Waypoint n = new Waypoint();
        n.point.set(p);
        this.nodes.add(n);
    }

    public void appendPath(Path other) {
        for (int i = 0; i < other.nodes.size(); i++) {
            addPoint(((Waypoint) other.nodes.get(i)).point);
        }
    }

    public void smooth() {
        // Appends whatever CollectionUtils.reverseList returns for the current nodes after them,
        // without removing any.
        nodes.addAll(CollectionUtils.reverseList(this.nodes));
    }

    public void clear() {
        this.nodes.clear();
    }

    public Waypoint last() {
        // Throws IndexOutOfBoundsException on an empty path.
        return (Waypoint) this.nodes.get(this.nodes.size() - 1);
    }

    public Path copy() {
        Path copy = new Path();
        copy.appendPath(this);
        return copy;
    }

    public Path simplify() {
        // Two or fewer nodes have no interior point to test, so a plain copy is returned.
        if (this.nodes.size() < 3) {
            return copy();
        }
        // Keeps both end points and every point where the direction turns by more than 1.
        List corners = new ArrayList();
        // Each i compares segment i to i+1 with segment i+1 to i+2; for five nodes i runs 0 to 2
        // and may keep nodes 1, 2 and 3.
        for (int i = 0; i < this.nodes.size() - 2; i++) {
            float angle =
                    Geometry.normalizedAngleBetween(
                            VectorMath.subtract(((Waypoint) this.nodes.get(i + 1)).point, ((Waypoint) this.nodes.get(i)).point),
                            VectorMath.subtract(((Waypoint) this.nodes.get(i + 2)).point,
                                    ((Waypoint) this.nodes.get(i + 1)).point));
            if (angle > 1.0f) {
                corners.add(new Integer(i + 1));
            }
        }
        Path result = new Path();
        result.addPoint(((Waypoint) this.nodes.get(0)).point);
        for (int i = 0; i < corners.size(); i++) {
            result.addPoint(((Waypoint) this.nodes.get(((Integer) corners.get(i)).intValue())).point);
        }
        result.addPoint(((Waypoint) this.nodes.get(this.nodes.size() - 1)).point);
        return result;
    }
}
