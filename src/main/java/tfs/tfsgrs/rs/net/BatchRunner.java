package tfs.tfsgrs.rs.net;

/** Worker that drives a `Batch` until it is finished. */
class BatchRunner implements Runnable {

  private final Batch batch;

  BatchRunner(Batch batch) {
    this.batch = batch;
  }

  @Override
  public void run() {
    batch.start();
    // Spins without sleeping. Batch.tick itself evaluates only every 100000 calls.
    while(true) {
      batch.tick();
      if(batch.isFinished())
        break;
    }
  }
}
