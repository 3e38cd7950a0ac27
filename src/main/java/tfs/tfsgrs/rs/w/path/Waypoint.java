/*
 * Mutable holder for one route point; Path edits it in place.
 */
package tfs.tfsgrs.rs.w.path;

import tfs.tfsgrs.rs.math.Vector3;

public class Waypoint {
    public Vector3 point;

    public Waypoint() {
        this.point = new Vector3();
    }
}
