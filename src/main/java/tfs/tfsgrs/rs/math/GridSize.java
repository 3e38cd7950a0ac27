/*
 * Holds a grid's cell count per axis as three public, mutable ints, with no checks.
 */
package tfs.tfsgrs.rs.math;

/**
 * Number of cells along each axis.
 */
public class GridSize {
    public int sizeX;
    public int sizeY;
    public int sizeZ;

    public GridSize(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }
}
