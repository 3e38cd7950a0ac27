package tfs.tfsgrs.rs.net;

/**
 * Result holder for async link attempts between peers.
 */
public class ConnectResult {
  /**
   * Stays -1 until set. Batch counts 2 as success and ends with state 3 on a 3.
   */
  public volatile int status = -1;
}
