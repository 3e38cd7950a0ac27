/*
 * Holds an ordered list of ScenePoints that supports chained adds, appending another list, and
 * comparing two lists element by element.
 */
package tfs.tfsgrs.rs.scene;

import java.util.ArrayList;
import java.util.List;

public class PointList {

    private final List points = new ArrayList();

    /**
     * Returns the live backing list, so any change the caller makes alters this PointList.
     */
    public List getPoints() {
        return points;
    }


    public PointList add(ScenePoint point) {
        points.add(point);
        return this;
    }


    /**
     * Appends the other list's point references in their order; the points themselves are shared,
     * not copied.
     */
    public void addAll(PointList points) {
        this.points.addAll(points.points);
    }

    public void clear() {
        points.clear();
    }

    /**
     * Returns true only when both lists have the same size and each pair at the same position
     * passes sameAs, so order matters and two empty lists count as the same.
     */
    public boolean samePoints(PointList other) {

        boolean isSameGroup = false;

        if (points.size() == other.getPoints().size()) {

            for (int n = 0; n < points.size(); n++) {

                ScenePoint point = (ScenePoint) points.get(n);
                ScenePoint otherPoint = (ScenePoint) other.getPoints().get(n);

                if (!point.sameAs(otherPoint))
                    return isSameGroup;

            }

            return true;

        }

        return isSameGroup;

    }

}
