/*
 * Wraps android.opengl.Matrix in static methods on 16-float column-major matrices given by array
 * and offset; some return newly allocated arrays.
 */
package tfs.tfsgrs.rs.math;

import android.opengl.Matrix;

public class MatrixUtil {
    private static final float[] IDENTITY = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};

    public static void setIdentity(float[] matrix, int offset) {
        Matrix.setIdentityM(matrix, offset);
    }

    /**
     * translateM and rotateM multiply the matrix on the right in place, so each call acts on a
     * vector before the earlier ones do; rotate's angle is in degrees.
     */
    public static void translate(float[] matrix, int offset, float x, float y, float z) {
        Matrix.translateM(matrix, offset, x, y, z);
    }

    public static void rotate(float[] matrix, int offset, float angle, float x, float y, float z) {
        Matrix.rotateM(matrix, offset, angle, x, y, z);
    }

    public static void invert(float[] dest, int destOffset, float[] src, int srcOffset) {
        Matrix.invertM(dest, destOffset, src, srcOffset);
    }

    /**
     * result = left × right. android.opengl.Matrix leaves a result that overlaps an operand
     * undefined, and the callers shown pass a fresh result array.
     */
    public static void multiply(float[] result, int resultOffset, float[] left, int leftOffset, float[] right, int rightOffset) {
        Matrix.multiplyMM(result, resultOffset, left, leftOffset, right, rightOffset);
    }

    /**
     * Returns the shared static array, not a copy, so writing into it changes the identity that
     * every later caller gets.
     */
    public static float[] identity() {
        return IDENTITY;
    }

    public static float[] ortho(float left, float right, float bottom, float top, float near, float far) {
        float[] result = new float[16];
        Matrix.orthoM(result, 0, left, right, bottom, top, near, far);
        return result;
    }

    /**
     * If source is singular, invertM returns false without writing, so the new array comes back
     * all zeros; invertInto and invertedCopy behave the same.
     */
    public static float[] inverted(float[] source) {
        float[] result = new float[16];
        Matrix.invertM(result, 0, source, 0);
        return result;
    }

    public static float[] transformVector(float[] matrix, float[] vector) {
        float[] result = new float[4];
        Matrix.multiplyMV(result, 0, matrix, 0, vector, 0);
        return result;
    }

    /**
     * Overwrites dest with a pure rotation instead of multiplying onto it.
     */
    public static void setRotation(float[] dest, int offset, float angle, float x, float y, float z) {
        Matrix.setRotateM(dest, offset, angle, x, y, z);
    }

    public static void transformVectorInto(float[] result, int resultOffset, float[] matrix, int matrixOffset, float[] vec, int vecOffset) {
        Matrix.multiplyMV(result, resultOffset, matrix, matrixOffset, vec, vecOffset);
    }

    public static void invertInto(float[] result, float[] source) {
        Matrix.invertM(result, 0, source, 0);
    }

    public static float[] invertedCopy(float[] matrix) {
        float[] inverted = new float[16];
        MatrixUtil.invert(inverted, 0, matrix, 0);
        return inverted;
    }
}
