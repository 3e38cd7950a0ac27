package tfs.tfsgrs.rs.net;

/** Route info received in answer to one of the session's requests. */
class ActiveRecord {

  RouteInfo pose;
  /**
   * Elapsed ms since the route info's id.
   */
  long startedAt;
  final Session owner;
  /**
   * Counts route info copies after the first.
   */
  int count;

  ActiveRecord(Session session) {
    owner = session;
    count = 0;
  }
}
