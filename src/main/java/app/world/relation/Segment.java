/*
 * Holds two Vector3 endpoints, start and end, both null until assigned.
 */
package app.world.relation;

import tfs.tfsgrs.rs.math.Vector3;

class Segment {
    Vector3 start;
    Vector3 end;
}
