/*
 * Holds a mutable x, y, z float triple: many methods change the fields in place and return this so
 * calls can chain, while copy() and the constructors give separate instances. Normalized
 * directions and dot products go through VectorMath, matrix transforms through MatrixUtil and
 * rotation through Geometry. Components are stored and loaded as three floats in x, y, z order,
 * whether through ByteReader/ByteWriter, a DataInputStream or a packed float array at an offset.
 */
package tfs.tfsgrs.rs.math;

import java.io.DataInputStream;
import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.world.contact.TripleList;
import tfs.tfsgrs.rs.w.contract.Transformable;
import grid.traversal.Query;

/**
 * Mutable 3D vector; many operations modify it in place and return `this`.
 */
public class Vector3 implements Transformable {

  /**
   * These are shared mutable instances, so an in-place call such as normalize() or scale() on one
   * changes it for every reader; in-place work on them needs copy() first.
   */
  public static final Vector3 UNIT_X = new Vector3(1f, 0f, 0f);
  public static final Vector3 UNIT_Y = new Vector3(0f, 1f, 0f);
  public static final Vector3 UNIT_Z = new Vector3(0f, 0f, 1f);

  public float x = 0f;
  public float y = 0f;
  public float z = 0f;

  public Vector3() { }

  public float length() {
    return (float)Math.sqrt(x * x + y * y + z * z);
  }

  /**
   * Length of the x-y projection with z ignored; (3, 4, 12) gives 5.
   */
  public float length2D() {
    return (float)Math.sqrt(x * x + y * y);
  }

  public float[] toArray() {
    return new float[] { x, y, z };
  }

  @Override
  public TripleList combine(Transformable t2) {
    return null;

  }

  @Override
  public Query getMatrix() {
    return null;
  }

  /**
   * A zero vector is left as it is instead of becoming NaN components.
   */
  public Vector3 normalize() {
    float len = length();
    if (len != 0f) {
      x /= len;
      y /= len;
      z /= len;
    }
    return this;
  }

  @Override
  public Transformable invert() {
    return copy();
  }

  public Vector3(double xx, double yy, double zz) {
    x = (float)xx;
    y = (float)yy;
    z = (float)zz;
  }

  public Vector3(Bounds p) {
    x = p.x;
    y = p.y;
    z = p.z;
  }

  public Vector3(float[] p) {
    x = p[0];
    y = p[1];
    z = p[2];
  }

  public Vector3(float[] p, int ofs) {
    x = p[ofs];
    y = p[ofs + 1];
    z = p[ofs + 2];
  }

  public Vector3(float xx, float yy, float zz) {
    x = xx;
    y = yy;
    z = zz;
  }

  public Vector3(float v) {
    x = v;
    y = v;
    z = v;
  }

  public Vector3(Vector3 v) {
    x = v.x;
    y = v.y;
    z = v.z;

  }

  /**
   * A read exception is caught and dropped, so components read before the failure keep their new
   * values and the rest keep their old ones.
   */
  private void read2(PackedReader import_l) {
    DataInputStream istream = import_l.input;
    try {
      x = istream.readFloat();
      y = istream.readFloat();
      z = istream.readFloat();
    }
    catch (Exception e) {
    }

  }

  @Override
  public Transformable multiply(float[] matrix) {
    return transformByMatrix(matrix);
  }

  public float[] toHomogeneousArray() {
    return toVec4Array();
  }

  /**
   * Appends w = 1, the homogeneous form that transformByMatrix passes to MatrixUtil.
   */
  public float[] toVec4Array() {
    return new float[] { x, y, z, 1f };
  }

  public Vector3 scale(float scalar) {
    x *= scalar;
    y *= scalar;
    z *= scalar;
    return this;
  }

  public Vector3 scale(float sx, float sy, float sz) {
    x *= sx;
    y *= sy;
    z *= sz;
    return this;
  }

  /**
   * Replaces this with whatever Geometry.rotateAroundAxisDegrees returns for t, other and this, in
   * that argument order.
   */
  public Vector3 lerp(float t, Vector3 other) {
    Vector3 q1 = Geometry.rotateAroundAxisDegrees(t, other, this);
    set(q1);
    return this;
  }

  /**
   * Quarter turn in the x-y plane with z untouched: (1, 0) becomes (0, 1), and rotateRight turns
   * (0, 1) back to (1, 0).
   */
  public Vector3 rotateLeft() {
    float t = x;
    x = -y;
    y = t;
    return this;
  }

  public Vector3 rotateRight() {
    float t = x;
    x = y;
    y = -t;
    return this;
  }

  /**
   * Subtracts the part of this that lies along the hint, leaving the part perpendicular to it: for
   * this = (1, 1, 0) and hint (0, 2, 0), q is (0, 1, 0), the dot is 1, q becomes (0, -1, 0) and
   * this ends as (1, 0, 0). A zero hint gives a zero q and no change.
   */
  public Vector3 rotateTowards(Vector3 directionHint) {
    Vector3 q = VectorMath.normalizedCopy(directionHint);
    q.scale(-VectorMath.dot2(this, q));
    add(q);
    return this;
  }

  public void readFrom(ByteReader a1) {
    x = a1.readFloat();
    y = a1.readFloat();
    z = a1.readFloat();

  }

  public void writeTo(ByteWriter b1) {
    b1.writeFloat(x);
    b1.writeFloat(y);
    b1.writeFloat(z);

  }

  public void setXY(float vx, float vy) {
    x = vx;
    y = vy;
  }

  public Vector3 setFrom(float[] a, int ofs) {
    x = a[ofs];
    y = a[ofs + 1];
    z = a[ofs + 2];
    return this;
  }

  /**
   * Like read2, a failed read is swallowed part-way through.
   */
  public void readFromStream(DataInputStream dataInput) {
    try {
      x = dataInput.readFloat();
      y = dataInput.readFloat();
      z = dataInput.readFloat();
    }
    catch (Exception exception) {
    }

  }

  public void min(Vector3 o) {
    if (x > o.x) {
      x = o.x;
    }
    if (y > o.y) {
      y = o.y;
    }
    if (z > o.z) {
      z = o.z;
    }
  }

  public void read(PackedReader l1) {
    read2(l1);
  }

  /**
   * Together with min, this keeps component-wise extremes, so a box can be grown one point at a
   * time.
   */
  public void max(Vector3 o) {
    if (x < o.x) {
      x = o.x;
    }
    if (y < o.y) {
      y = o.y;
    }
    if (z < o.z) {
      z = o.z;
    }
  }

  public void set(Bounds p) {
    x = p.x;
    y = p.y;
    z = p.z;
  }

  public float minComponent() {
    float m = x;
    if (y < m) {
      m = y;
    }
    if (z < m) {
      m = z;
    }
    return m;

  }

  public float maxComponent() {
    float m = x;
    if (y > m) {
      m = y;
    }
    if (z > m) {
      m = z;
    }
    return m;

  }

  public void set(float[] p) {
    x = p[0];
    y = p[1];
    z = p[2];
  }

  public float maxXY() {
    float m = x;
    if (y > m) {
      m = y;
    }
    return m;

  }

  /**
   * A zero vector stays zero, because normalize skips it and scaling zero gives zero.
   */
  public Vector3 scaleToLength(float length) {
    normalize();
    scale(length);
    return this;
  }

  public Vector3 set(float vx, float vy, float vz) {
    x = vx;
    y = vy;
    z = vz;
    return this;
  }

  public boolean equalsComponents(float vx, float vy, float vz) {
    return x == vx && y == vy && z == vz;
  }

  /**
   * This overloads rather than overrides Object.equals, so collections such as HashSet still
   * compare Vector3 by identity.
   */
  public boolean equals(Vector3 other) {
    return x == other.x && y == other.y && z == other.z;
  }

  public Vector3 set(Vector3 other) {
    x = other.x;
    y = other.y;
    z = other.z;
    return this;
  }

  public float dot(Vector3 other) {
    return VectorMath.dot2(this, other);
  }

  public Vector3 add(Vector3 o) {
    x += o.x;
    y += o.y;
    z += o.z;
    return this;
  }

  public Vector3 add(float vx, float vy, float vz) {
    x += vx;
    y += vy;
    z += vz;
    return this;
  }

  public Vector3 subtract(float vx, float vy, float vz) {
    x -= vx;
    y -= vy;
    z -= vz;
    return this;
  }

  public Vector3 multiply(Vector3 o) {
    x *= o.x;
    y *= o.y;
    z *= o.z;
    return this;
  }

  public Vector3 multiplyComponents(Vector3 o) {
    x *= o.x;
    y *= o.y;
    z *= o.z;
    return this;
  }

  /**
   * A zero divisor component leaves that component unchanged: (4, 6, 8) divided by (2, 0, 4) gives
   * (2, 6, 2).
   */
  public Vector3 divide(Vector3 o) {
    if (o.x != 0f) {
      x /= o.x;
    }
    if (o.y != 0f) {
      y /= o.y;
    }
    if (o.z != 0f) {
      z /= o.z;
    }
    return this;
  }

  public Vector3 subtract(Vector3 o) {
    return subtract(o.x, o.y, o.z);
  }

  public void abs() {
    x = Math.abs(x);
    y = Math.abs(y);
    z = Math.abs(z);
  }

  public Vector3 subtractScalar(float s) {
    x -= s;
    y -= s;
    z -= s;
    return this;
  }

  public Vector3 copy() {
    return new Vector3(this);
  }

  public Vector3 setAll(float v) {
    x = v;
    y = v;
    z = v;
    return this;
  }

  /**
   * Indexes outside 0 to 2 are ignored.
   */
  public Vector3 setComponent(int index, float v) {
    if (index == 0) {
      x = v;
    }
    else if (index == 1) {
      y = v;
    }
    else if (index == 2) {
      z = v;
    }

    return this;
  }

  /**
   * MatrixUtil writes four floats into out, but set(float[]) copies only the first three, so w is
   * dropped without dividing by it.
   */
  public Vector3 transformByMatrix(float[] m) {
    float[] out = new float[4];
    MatrixUtil.transformVectorInto(out, 0, m, 0, toVec4Array(), 0);
    set(out);
    return this;

  }

  public Vector3 setXYFrom(Vector3 vectorXY) {
    x = vectorXY.x;
    y = vectorXY.y;
    return this;
  }

  /**
   * Each component goes through Geometry.clamp with 0.01f and the matching component of m.
   */
  public void clamp(Vector3 m) {
    x = Geometry.clamp(x, 0.01f, m.x);
    y = Geometry.clamp(y, 0.01f, m.y);
    z = Geometry.clamp(z, 0.01f, m.z);
  }

  /**
   * Tolerance is absolute and per component, and a difference equal to epsilon still counts as
   * equal.
   */
  public boolean almostEquals(Vector3 other, float epsilon) {
    return Math.abs(x - other.x) <= epsilon && Math.abs(y - other.y) <= epsilon
        && Math.abs(z - other.z) <= epsilon;
  }

}
