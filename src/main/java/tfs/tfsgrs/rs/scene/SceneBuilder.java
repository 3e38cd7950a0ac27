/*
 * Builds a layout tree of editor handles: a root sized to the given bounds moved to the origin,
 * one full-size centre cell under it, and a 10 × 10 grid of labelled child nodes under that
 * centre.
 */
package tfs.tfsgrs.rs.scene;

import tfs.tfsgrs.rs.font2.Bounds;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import game.level.assets.FontSet;

public class SceneBuilder {

    public static LayoutNode createEditorHandles(Bounds bounds, float size) {

        int tileSize = 10;

        // Copies the bounds so the caller's are not changed; setting min to 0 keeps the max corner
        // as the extent measured from the origin.
        Bounds innerBounds =bounds.copy();
        innerBounds.min.setAll(0.0f);

        LayoutNode root = new LayoutNode();
        root.setRectBounds(innerBounds);
        root.verticalType = 2;
        root.label = "resizeAllPoint";
        root.resolvedSize = size;


        LayoutNode center = new LayoutNode();
        center.setGridCell(0, 0, 1.0f, 1.0f);
        center.verticalType = 2;
        center.label = "gettingInsidePoint";
        center.horizontalCount = 1;
        center.setParent(root);

        // Creates tileSize × tileSize = 100 children of center, each at grid cell (j, i) with
        // uniform size 0.8 and font3 as its anchor; a container label reads, for example, "3 7"
        // when j = 3 and i = 7.
        for(int j = 0; j<tileSize; j++){
            for(int i = 0; i<tileSize; i++){

        LayoutNode northWestResize = new LayoutNode();
        northWestResize.setGridCell(j,i,1.0f,1.0f);
        northWestResize.setUniformSize(0.8f);
                northWestResize.setAnchor(FontSet.getInstance().font3);
                northWestResize.container = new SceneNode();
                northWestResize.container.setLabel(j+" "+i);
        northWestResize.setParent(center);
        northWestResize.included = true;

            }}



        return root;

    }



}
