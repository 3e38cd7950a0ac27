/*
 * Contract for values that combine with each other, multiply by a float array, invert, and yield a
 * Query.
 */
package tfs.tfsgrs.rs.w.contract;

import tfs.tfsgrs.rs.world.contact.TripleList;
import grid.traversal.Query;

public interface Transformable {
    TripleList combine(Transformable transformable);

    Query getMatrix();

    Transformable multiply(float[] fArr);

    Transformable invert();
}
