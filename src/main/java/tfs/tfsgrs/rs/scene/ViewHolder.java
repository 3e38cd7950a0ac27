/*
 * Mutable holder for a single Scene reference, which is null until it is assigned.
 */
package tfs.tfsgrs.rs.scene;

import app.world.relation.Scene;

public class ViewHolder {
    public Scene view;
}
