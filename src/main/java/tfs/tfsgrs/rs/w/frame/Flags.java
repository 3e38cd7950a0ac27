/*
 * Global mutable jumping and grounded switches, both starting false.
 */
package tfs.tfsgrs.rs.w.frame;

public class Flags {
  public static boolean jumping = false;
  public static boolean grounded = false;
}
