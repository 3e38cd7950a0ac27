/*
 * Three mutable vectors named first, second and third; second is package-private.
 */
package tfs.tfsgrs.rs.world.contact;

import tfs.tfsgrs.rs.math.Vector3;

public class PointTriple {

  final Vector3 second = new Vector3();
  public final Vector3 third = new Vector3();
  public final Vector3 first = new Vector3();

}
