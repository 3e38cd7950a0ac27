package tfs.tfsgrs.rs.net;

/**
 * Tracks session state for a single request.
 * Links the request, peer records, and active records to drive handshake progress.
 */
class AgentState {

  Request info;
  PeerRecord pending;
  ActiveRecord active;
  final Session owner;
  /**
   * acked is set by 100007 and answered by 100006; allReady needs both.
   */
  boolean acked;
  boolean answered;

  AgentState(Session session) {
    owner = session;
    acked = false;
    answered = false;
  }
}
