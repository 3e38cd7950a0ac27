package tfs.tfsgrs.rs.skill;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;
import tfs.tfsgrs.rs.w.frame.Point2;

/**
 * Piecewise-linear curve for one {@link NamedValue}.
 *
 * Points are (x, y) pairs. {@link #evaluate} linearly
 * interpolates between adjacent points and returns the
 * nearest end value for out-of-range queries.
 *
 * @see CurveSet
 */
public class StatCurve {
    private final List<Point2> points = new ArrayList<>();
    private NamedValue stat;

    /** Returns the curve's target stat. */
    public NamedValue getStat() {
        return stat;
    }

    /**
     * Adds a (x, y) point. Points are stored in insertion
     * order; the caller must ensure ascending x ordering
     * for correct interpolation.
     */
    public StatCurve addPoint(int x, int y) {
        Point2 curve = new Point2();
        curve.x = x;
        curve.y = y;
        points.add(curve);
        return this;
    }

    /** Sets the stat this curve targets. */
    void setStat(NamedValue stat) {
        this.stat = stat;
    }

    /**
     * Evaluates the curve at a given level (x).
     *
     * <p>If the level is between two points, linearly
     * interpolates:  y = y0 + slope * (level - x0)
     * where slope = (y1-y0)/(x1-x0).
     *
     * <p>If only one side is available, returns the nearest
     * endpoint's y. If no points exist, returns -12321.
     */
    public int evaluate(int level) {
        int i;
        int lowerFloor = 0, upperFloor = 0;
        int lowerIndex = -1, upperIndex = -1;

        for(i = 0; i < points.size(); i++) {
            // After the loop, this holds the x of the last point visited.
            upperFloor = points.get(i).x;

            if(upperFloor <= level) {
                lowerFloor = upperFloor;
                lowerIndex = i;
            }
            // A point whose x equals the level sets both indices, and the scan stops there.
            if(upperFloor >= level) {
                upperIndex = i;
                break;
            }
        }

        if(lowerIndex == -1 && upperIndex == -1) {
            // With no points at all, the sentinel -12321 is returned.
            return -12321;
        }

        if(lowerIndex != -1 && upperIndex == -1) {
            // When the level lies beyond the last x, the last y is returned.
            return points.get(points.size()-1).y;
        }
        if(lowerIndex == -1 && upperIndex != -1) {
            // When the level lies before the first x, the first y is returned.
            return points.get(0).y;
        }

        if(lowerIndex == upperIndex) {
            return points.get(upperIndex).y;
        }

        int lowerValue = points.get(lowerIndex).y;
        int upperValue = points.get(upperIndex).y;

        // Example: with points (0,10) and (10,30) at level 5, the slope is 2, giving 10 + 2*5 =
        // 20.
        float slope = (float) (upperValue-lowerValue)
                / (upperFloor - lowerFloor);
        // The cast truncates toward zero. With (0,0) and (3,1) at level 2, the result is 0.666,
        // which becomes 0.
        int newLevel = (int) (slope * (level- lowerFloor)
                + lowerValue);

        return newLevel;
    }
}
