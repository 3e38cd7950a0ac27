/*
 * Builds a Session or a Batch and drives it on a new, unjoined thread; the caller follows progress
 * through the returned object's getters while that thread runs.
 */
package tfs.tfsgrs.rs.net;

import java.util.List;

/**
 * Helpers to start `Session` and `Batch` workers.
 */
public class Sessions {

  public static Session startSession(Peer peer, RequestBatch rb) {
    Session s = new Session(rb, peer);
    Thread t = new Thread(new SessionRunner(s));
    t.start();
    return s;
  }

  public static Batch startBatch(Peer peer, List targets) {
    Batch batch = new Batch();
    for (Endpoint target : (List<Endpoint>) targets) {
      batch.add(peer.openLink(target));
    }
    Thread t = new Thread(new BatchRunner(batch));
    t.start();
    return batch;
  }
}
