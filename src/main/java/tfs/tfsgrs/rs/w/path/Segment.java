/*
 * Holds two endpoints stored as new Vector3 objects built from the given ones; id is always 1.
 */
package tfs.tfsgrs.rs.w.path;

import tfs.tfsgrs.rs.math.Vector3;

public class Segment {
    public Vector3 start;
    public Vector3 end;
    public final int id;

    public Segment() {
        this.id = 1;
    }

    public void setEndpoints(Vector3 start, Vector3 end) {
        this.start = new Vector3(start);
        this.end = new Vector3(end);
    }
}
