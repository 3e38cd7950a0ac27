/*
 * Holds a single Scene reference, unit, null until assigned.
 */
package app.world.relation;

import app.scene.motion.Scene;

class UnitRef {
    Scene unit;
}
