/*
 * Mutable holder for a single public int that starts at zero.
 */
package tfs.tfsgrs.rs.w.frame;

public class Counter {
  public int value;
}
