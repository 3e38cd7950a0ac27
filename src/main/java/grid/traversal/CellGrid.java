/*
 * Keeps a three-dimensional array of Slot objects and looks them up by index, by point and by box,
 * with the GridVolume mapping world coordinates to indices. initGrid must run first, because until
 * then the array is null.
 */
package grid.traversal;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.GridSize;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;

public class CellGrid {
    /**
     * Indexed [x][y][z]; sized and filled only by initGrid.
     */
    private Slot[][][] cells;
    public final GridVolume mapper = new GridVolume();

    public List collectCellsIn(BoundingBox zone) {
        // cellRange gives the inclusive lower x, y, z followed by the upper x, y, z, or null when
        // the box covers no cells, which yields an empty list.
        int[] range = this.mapper.cellRange(zone);
        if (range == null) {
            return new ArrayList();
        }
        return collectCells(CollectionUtils.copyIntRange(range, 0, 2), CollectionUtils.copyIntRange(range, 3, 5));
    }

    /* Collects the non-empty slots inside the inclusive index range. */
    private List collectCells(int[] position, int[] c1) {
        List gridObjects = new ArrayList();
        for (int i = position[0]; i <= c1[0]; i++) {
            for (int j = position[1]; j <= c1[1]; j++) {
                for (int k = position[2]; k <= c1[2]; k++) {
                    Slot droprec = this.cells[i][j][k];
                    // Empty slots are left out, so a region inside the grid can still return an
                    // empty list.
                    if (droprec.size() != 0) {
                        gridObjects.add(droprec);
                    }
                }
            }
        }
        return gridObjects;
    }

    public void initGrid(int voidType, BoundingBox bounds, Vector3 dimen, int currentTime) {
        GridSize find = this.mapper.traceRay(bounds, dimen, currentTime);
        this.cells = (Slot[][][]) Array.newInstance(Slot.class, new int[]{find.sizeX, find.sizeY, find.sizeZ});
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[0].length; j++) {
                for (int k = 0; k < this.cells[0][0].length; k++) {
                    // Each slot gets its own indices and the shared voidType.
                    this.cells[i][j][k] = new Slot(this, voidType, i, j, k);
                }
            }
        }
    }

    public Slot cellAt(int[] position) {
        return this.cells[position[0]][position[1]][position[2]];
    }

    public TrackerEntry createTraversal(Scene manager) {
        TrackerEntry cursor = new TrackerEntry(this);
        // The cursor is updated against the scene once before it is returned.
        cursor.update(manager);
        return cursor;
    }

    public Slot cellAtPoint(Vector3 point) {
        int[] position = this.mapper.cellIndexOf(point);
        // A point the mapper cannot place gives null rather than an index error.
        if (position == null) {
            return null;
        }
        return cellAt(position);
    }
}
