/*
 * Static vector helpers that return new Vector3 instances rather than changing their inputs; the
 * exceptions are the cross overload with an out parameter, which writes into out, and moveToward,
 * which moves location.
 */
package tfs.tfsgrs.rs.math;

/**
 * Static helpers for `Vector3` math (dot, cross, length, normalization).
 */
public class VectorMath {

  public static float dot(Vector3 v1, Vector3 v2) {
    return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
  }

  public static float length(Vector3 v) {
    return (float)Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
  }

  /**
   * out must not be v1 or v2: out.x is written before v1.x and v2.x are read for y and z. Example:
   * (1,0,0) × (0,1,0) gives (0,0,1).
   */
  public static void cross(Vector3 out, Vector3 v1, Vector3 v2) {
    out.x = v1.y * v2.z - v1.z * v2.y;
    out.y = -(v1.x * v2.z - v1.z * v2.x);
    out.z = v1.x * v2.y - v1.y * v2.x;
  }

  public static float dot2(Vector3 v1, Vector3 v2) {
    return dot(v1, v2);
  }

  public static Vector3 add(Vector3 first, Vector3 other) {
    Vector3 res = new Vector3();
    res.x = first.x + other.x;
    res.y = first.y + other.y;
    res.z = first.z + other.z;
    return res;
  }

  public static Vector3 subtract(Vector3 first, Vector3 other) {
    Vector3 res = new Vector3();
    res.x = first.x - other.x;
    res.y = first.y - other.y;
    res.z = first.z - other.z;
    return res;
  }

  public static Vector3 cross(Vector3 v1, Vector3 v2) {
    Vector3 result = new Vector3();
    result.x = v1.y * v2.z - v1.z * v2.y;
    result.y = -(v1.x * v2.z - v1.z * v2.x);
    result.z = v1.x * v2.y - v1.y * v2.x;
    return result;
  }

  /**
   * (3, 4, 0) gives (0.6, 0.8, 0); a zero input gives (0, 0, 0) instead of NaN.
   */
  public static Vector3 normalizedCopy(Vector3 q) {
    float length = length(q);
    Vector3 res = new Vector3(0f, 0f, 0f);
    if (length != 0f) {
      res.set(scale(1f / length, q));
    }
    return res;
  }

  public static Vector3 scale(float factor, Vector3 q) {
    Vector3 res = new Vector3();
    res.x = q.x * factor;
    res.y = q.y * factor;
    res.z = q.z * factor;
    return res;
  }

  /**
   * Moves location by exactly distance toward location2 and does not stop there; when the two
   * coincide the direction is zero and location stays put.
   */
  public static void moveToward(Vector3 location, Vector3 location2,
      float distance) {
    location.add(subtract(location2, location).normalize().scale(distance));
  }
}
