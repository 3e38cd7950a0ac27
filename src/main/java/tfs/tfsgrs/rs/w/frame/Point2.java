/*
 * Mutable integer point with public x and y, both starting at zero.
 */
package tfs.tfsgrs.rs.w.frame;

public class Point2
{
  public int y;
  public int x;
}
