package app.world.relation;

import tfs.tfsgrs.rs.world.entity.Unit;

/**
 * Package-private holder for a single Unit reference.
 */
class UnitRef {
    Unit unit;
}
