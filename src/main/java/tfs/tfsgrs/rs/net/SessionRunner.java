package tfs.tfsgrs.rs.net;

/** Worker that drives a `Session` handshake to completion. */
class SessionRunner implements Runnable {

  private final Session session;

  SessionRunner(Session session) {
    this.session = session;
  }

  @Override
  public void run() {
    session.start();
    // Spins without sleeping. Session.tick throttles itself by call count and elapsed time.
    while (true) {
      session.tick();
      if (session.isDone()) {
        break;
      }
    }
  }
}
