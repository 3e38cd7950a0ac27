package tfs.tfsgrs.rs.net;

class CheckTask implements Runnable {

	final SocketServer owner;

	CheckTask(SocketServer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.logMessage("Server says thread_check_client method started at "
			+ System.currentTimeMillis());

		// Spins until the socket exists. It ends early if establishing finished without a socket,
		// which sets stopRequested, or if a stop was requested.
		while (true) {
			if (this.owner.serverSocket != null)
				break;
			// establish sets serverSocket before clearing establishThread, so it is read again here:
			// establishing may have ended since the check above.
			if (this.owner.establishThread == null && this.owner.serverSocket == null) {
				this.owner.logMessage("Server says serverSocket is null and there is no establishing "
					+ System.currentTimeMillis());
				this.owner.stopRequested = true;
				break;
			}
			if (this.owner.stopRequested) {
				break;
			}
		}

		// Accepts clients one by one until a stop is requested.
		while (!this.owner.stopRequested) {
			this.owner.acceptClient();
		}

		if (this.owner.stopRequested) {
			this.owner.checkThread = null;
		}

		this.owner.logMessage("Server says thread_check_client method ended at "
			+ System.currentTimeMillis());
	}
}
