/*
 * Holds a coordinate frame as three axis vectors plus an origin and converts it to and from the
 * 16-float column-major matrices of android.opengl.Matrix, with the axes in columns 0 to 2 and the
 * origin in column 3. Matrix operations go from toMatrixArray through a MatrixUtil product and
 * back through setFromArray. lookAt and setXAxis set x and then rebuild y and z through
 * orthonormalize. The axis fields are final objects changed in place, so anyone holding one sees
 * every later change.
 */
package tfs.tfsgrs.rs.math;

import tfs.tfsgrs.rs.storage.PackedReader;

public class Frame {
    public final Vector3 xAxis = new Vector3(1.0f, 0.0f, 0.0f);
    public final Vector3 yAxis = new Vector3(0.0f, 1.0f, 0.0f);
    public final Vector3 zAxis = new Vector3(0.0f, 0.0f, 1.0f);
    public final Vector3 origin = new Vector3(0.0f, 0.0f, 0.0f);

    public Frame() {
    }

    /**
     * Clears the three axes, and the origin is already zero from its initializer, so the matrix is
     * zero apart from element 15 and cannot be inverted.
     */
    public Frame(int zero) {
        this.xAxis.setAll(0.0f);
        this.yAxis.setAll(0.0f);
        this.zAxis.setAll(0.0f);
    }

    public Frame(Frame other) {
        this.xAxis.set(other.xAxis);
        this.yAxis.set(other.yAxis);
        this.zAxis.set(other.zAxis);
        this.origin.set(other.origin);
    }

    // Angle in degrees from "from" to "to" around "axis", negative when the turn is clockwise.
    private static float signedAngle(Vector3 axis, Vector3 from, Vector3 to) {
        Vector3 f = from.copy().rotateTowards(axis);
        Vector3 t = to.copy().rotateTowards(axis);
        float angle = Geometry.normalizedAngleBetween(f, t);
        if (VectorMath.dot2(VectorMath.cross(axis, f), t) < 0.0f) {
            return -angle;
        }
        return angle;
    }

    /**
     * Computes B times the inverse of A, where A and B are the frames' matrices, so that result
     * times A equals B; passing it to a.transformByMatrix turns a into b.
     */
    public static float[] relativeMatrix(Frame a, Frame b) {
        float[] inv = MatrixUtil.invertedCopy(a.toMatrixArray());
        float[] bm = b.toMatrixArray();
        float[] result = new float[16];
        MatrixUtil.multiply(result, 0, bm, 0, inv, 0);
        return result;
    }

    // Axis and angle of the rotation that turns frame a into frame b.
    public static Bounds rotationBetween(Frame a, Frame b) {
        Bounds result;
        Vector3 axis = new Vector3();
        float angle;
        boolean simpleCase = true;
        boolean xAligned = a.xAxis.almostEquals(b.xAxis, 1.0E-4f);
        boolean yAligned = a.yAxis.almostEquals(b.yAxis, 1.0E-4f);
        boolean zAligned = a.zAxis.almostEquals(b.zAxis, 1.0E-4f);
        // Axes match within 1e-4 each. For orthonormal frames two matching axes force the third,
        // so two or more matches mean no rotation, and the axis stays the zero vector.
        int alignedCount = (xAligned ? 1 : 0) + (yAligned ? 1 : 0) + (zAligned ? 1 : 0);
        if (alignedCount >= 2) {
            angle = 0.0f;
        } else if (alignedCount == 1) {
            // With exactly one shared axis, that axis is the rotation axis, and the angle is
            // measured on another axis: z when x is shared, x otherwise.
            if (xAligned) {
                axis.set(b.xAxis);
                angle = Frame.signedAngle(axis, a.zAxis, b.zAxis);
            } else if (yAligned) {
                axis.set(b.yAxis);
                angle = Frame.signedAngle(axis, a.xAxis, b.xAxis);
            } else {
                axis.set(b.zAxis);
                angle = Frame.signedAngle(axis, a.xAxis, b.xAxis);
            }
            simpleCase = false;
        } else {
            Vector3 c1a = a.xAxis;
            Vector3 c1b = b.xAxis;
            Vector3 c2a = a.yAxis;
            Vector3 c2b = b.yAxis;
            // No axis is shared. For unit axes a and b, cross(a+b, a×b) equals (1+a·b)(a−b), so
            // c13 and c23 point along how the x and y axes moved, and the rotation axis is
            // perpendicular to both movements.
            Vector3 c11 = VectorMath.add(c1a, c1b).scale(0.5f);
            Vector3 c12 = VectorMath.cross(c1a, c1b);
            Vector3 c13 = VectorMath.cross(c11, c12).normalize();
            Vector3 c21 = VectorMath.add(c2a, c2b).scale(0.5f);
            Vector3 c22 = VectorMath.cross(c2a, c2b);
            Vector3 c23 = VectorMath.cross(c21, c22).normalize();
            axis.set(VectorMath.cross(c13, c23));
            axis.normalize();
            angle = Frame.signedAngle(axis, a.xAxis, b.xAxis);
            // Negating both axis and angle gives the same rotation, so this branch returns a
            // non-negative angle.
            if (angle < 0.0f) {
                axis.scale(-1.0f);
                angle = -angle;
            }
            simpleCase = false;
        }
        result = new Bounds(axis);
        result.angle = angle;

        // w is set only in the no-rotation case. Otherwise it keeps whatever value Bounds
        // starts with.
        if (simpleCase) {
            result.w = 1.0f;
        }
        return result;
    }

    /**
     * The stream must carry the x, y and z axes and then the origin in that order, which is the
     * column order of toMatrixArray.
     */
    private void transformBy(PackedReader reader) {
        this.xAxis.read(reader);
        this.yAxis.read(reader);
        this.zAxis.read(reader);
        this.origin.read(reader);
    }

    private void orthonormalize() {
        // Sets y to the normalized cross of world up (0,0,1) with x, and z to the cross of x and
        // y; x keeps its length. If that first cross is within 0.001 of zero, as when x points
        // straight up, fixed axes y=(0,1,0) and z=(1,0,0) are used.
        Vector3 worldUp = new Vector3(0.0f, 0.0f, 1.0f);
        Vector3 up = VectorMath.cross(worldUp, this.xAxis);
        if (up.almostEquals(new Vector3(), 0.001f)) {
            this.yAxis.set(0.0f, 1.0f, 0.0f);
            this.zAxis.set(1.0f, 0.0f, 0.0f);
        } else {
            this.yAxis.set(up);
            this.yAxis.normalize();
            this.zAxis.set(VectorMath.cross(this.xAxis, this.yAxis));
            this.zAxis.normalize();
        }
    }

    public Frame scaleAround(Vector3 position, float sx, float sy, float sz) {
        // Scales the axes to full extents and moves the origin back by half of each, so position
        // ends up at the center of the spanned box. Example: identity axes, scale 2 and position
        // (5,5,5) give axes of length 2 and origin (4,4,4).
        this.xAxis.normalize().scale(sx);
        this.yAxis.normalize().scale(sy);
        this.zAxis.normalize().scale(sz);
        this.origin.set(position);
        this.origin.subtract(this.xAxis.copy().scale(0.5f));
        this.origin.subtract(this.yAxis.copy().scale(0.5f));
        this.origin.subtract(this.zAxis.copy().scale(0.5f));
        return this;
    }

    public Frame setFromArray(float[] values) {
        this.xAxis.set(values[0], values[1], values[2]);
        this.yAxis.set(values[4], values[5], values[6]);
        this.zAxis.set(values[8], values[9], values[10]);
        this.origin.set(values[12], values[13], values[14]);
        return this;
    }

    public void reset() {
        this.xAxis.set(1.0f, 0.0f, 0.0f);
        this.yAxis.set(0.0f, 1.0f, 0.0f);
        this.zAxis.set(0.0f, 0.0f, 1.0f);
        this.origin.set(0.0f, 0.0f, 0.0f);
    }

    public void scaleAxes(float x, float y, float z) {
        this.xAxis.scaleToLength(x);
        this.yAxis.scaleToLength(y);
        this.zAxis.scaleToLength(z);
    }

    public void rotateAround(float angle, Vector3 axis) {
        // Builds T(origin)·R·T(−origin), because translateM and rotateM multiply on the right and
        // take degrees, and then premultiplies the frame's matrix. The axes turn about an axis
        // through the origin, and the origin stays put.
        float[] rot = new float[16];
        MatrixUtil.setIdentity(rot, 0);
        MatrixUtil.translate(rot, 0, this.origin.x, this.origin.y, this.origin.z);
        MatrixUtil.rotate(rot, 0, angle, axis.x, axis.y, axis.z);
        MatrixUtil.translate(rot, 0, -this.origin.x, -this.origin.y, -this.origin.z);
        float[] result = new float[16];
        MatrixUtil.multiply(result, 0, rot, 0, this.toMatrixArray(), 0);
        this.setFromArray(result);
    }

    public void transform(PackedReader reader) {
        this.transformBy(reader);
    }

    public void setFrame(Frame other) {
        this.xAxis.set(other.xAxis);
        this.yAxis.set(other.yAxis);
        this.zAxis.set(other.zAxis);
        this.origin.set(other.origin);
    }

    /**
     * Unlike scaleAround, the origin is the box center and each world-aligned axis holds half the
     * box size, so origin ± axis reaches the faces.
     */
    public void setFromBounds(BoundingBox box) {
        this.origin.set(box.center());
        Vector3 halfSize = box.size().scale(0.5f);
        this.xAxis.set(halfSize.x, 0.0f, 0.0f);
        this.yAxis.set(0.0f, halfSize.y, 0.0f);
        this.zAxis.set(0.0f, 0.0f, halfSize.z);
    }

    public void setXAxis(Vector3 direction) {
        this.xAxis.set(direction);
        this.orthonormalize();
    }

    public void lookAt(Vector3 from, Vector3 to) {
        this.origin.set(from);
        this.xAxis.set(VectorMath.subtract(to, from));
        this.orthonormalize();
    }

    public Frame copy() {
        return new Frame(this);
    }

    public void setAxes(Frame other) {
        this.xAxis.set(other.xAxis);
        this.yAxis.set(other.yAxis);
        this.zAxis.set(other.zAxis);
    }

    public void alignXAxis(Vector3 direction) {
        // A direction with zero x and y has no horizontal heading, so the axes reset to the world
        // axes; the origin is never changed here.
        if (direction.x == 0.0f && direction.y == 0.0f) {
            this.xAxis.set(1.0f, 0.0f, 0.0f);
            this.yAxis.set(0.0f, 1.0f, 0.0f);
            this.zAxis.set(0.0f, 0.0f, 1.0f);
            return;
        }
        this.xAxis.set(direction);
        this.xAxis.z = 0.0f;
        this.xAxis.normalize();
        VectorMath.cross(this.yAxis, Vector3.UNIT_Z, this.xAxis);
        this.yAxis.normalize();
        VectorMath.cross(this.zAxis, this.xAxis, this.yAxis);
    }

    public void copyToArray(float[] target) {
        target[0] = this.xAxis.x;
        target[1] = this.xAxis.y;
        target[2] = this.xAxis.z;
        target[3] = 0.0f;
        target[4] = this.yAxis.x;
        target[5] = this.yAxis.y;
        target[6] = this.yAxis.z;
        target[7] = 0.0f;
        target[8] = this.zAxis.x;
        target[9] = this.zAxis.y;
        target[10] = this.zAxis.z;
        target[11] = 0.0f;
        target[12] = this.origin.x;
        target[13] = this.origin.y;
        target[14] = this.origin.z;
        target[15] = 1.0f;
    }

    public Frame transformByMatrix(float[] matrix) {
        float[] product = new float[16];
        MatrixUtil.multiply(product, 0, matrix, 0, this.toMatrixArray(), 0);
        this.setFromArray(product);
        return this;
    }

    /**
     * Maps local coordinates to world as origin + x·lx + y·ly + z·lz, which is the frame matrix
     * applied to (local, 1). Example: axes of length 2, origin (1,0,0) and local (1,1,0) give
     * (3,2,0).
     */
    public Vector3 transformPoint(Vector3 local) {
        Vector3 worldX = this.xAxis.copy().scale(local.x);
        Vector3 worldY = this.yAxis.copy().scale(local.y);
        Vector3 worldZ = this.zAxis.copy().scale(local.z);
        return worldX.add(worldY).add(worldZ).add(this.origin);
    }

    public void recomputeAxes() {
        VectorMath.cross(this.yAxis, this.xAxis, new Vector3(0.0f, 0.0f, 1.0f));
        this.yAxis.normalize();
        VectorMath.cross(this.zAxis, this.xAxis, this.yAxis);
    }

    public boolean isEqualTo(Frame other) {
        return this.origin.equals(other.origin) && this.xAxis.equals(other.xAxis) && this.yAxis.equals(other.yAxis) && this.zAxis.equals(other.zAxis);
    }

    public float[] toMatrixArray() {
        return new float[]{this.xAxis.x, this.xAxis.y, this.xAxis.z, 0.0f, this.yAxis.x, this.yAxis.y, this.yAxis.z, 0.0f, this.zAxis.x, this.zAxis.y, this.zAxis.z, 0.0f, this.origin.x, this.origin.y, this.origin.z, 1.0f};
    }

    /**
     * For a singular frame, such as one from the zero constructor, invertM returns false before
     * writing, so the array returned is all zeros.
     */
    public float[] toInverseArray() {
        float[] matrix = this.toMatrixArray();
        float[] inverse = new float[16];
        MatrixUtil.invertInto(inverse, matrix);
        return inverse;
    }
}
