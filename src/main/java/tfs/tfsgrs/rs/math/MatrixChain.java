/*
 * Collects 4x4 matrices in insertion order and multiplies them so that later ones end up on the
 * left: for M1, M2 and M3, combine writes M3·M2·M1, which applies M1 to vectors first.
 */
package tfs.tfsgrs.rs.math;

import java.util.ArrayList;
import java.util.List;

public class MatrixChain {
    private final List matrices;

    public MatrixChain(int capacity) {
        this.matrices = new ArrayList(capacity);
    }

    public void addMatrix(float[] matrix) {
        this.matrices.add(matrix);
    }

    /**
     * With no matrices, result is left untouched; with one, it is copied as is. The arrays are
     * stored by reference, so later edits to them show up here.
     */
    public void combine(float[] result) {
        float[] combined;
        int count = this.matrices.size();
        if (count == 0) {
            return;
        }
        combined = (float[])this.matrices.get(0);
        for (int i = 1; i < count; ++i) {
            float[] matrix = (float[])this.matrices.get(i);
            float[] product = new float[16];
            MatrixUtil.multiply(product, 0, matrix, 0, combined, 0);
            combined = product;
        }
        System.arraycopy(combined, 0, result, 0, 16);
    }
}
