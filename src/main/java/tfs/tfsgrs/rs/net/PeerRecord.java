package tfs.tfsgrs.rs.net;

/** Request received from a remote peer, with the route info answered to it. */
class PeerRecord {

  Request request;
  RouteInfo pose;
  final Session owner;
  /**
   * Set to the address the request arrived from.
   */
  Endpoint ttl;
  /**
   * Counts copies of the request after the first.
   */
  int hits;

  PeerRecord(Session session) {
    owner = session;
    ttl = new Endpoint();
    hits = 0;
  }
}
