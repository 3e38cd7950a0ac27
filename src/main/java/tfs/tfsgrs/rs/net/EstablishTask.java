/*
 * Binds the server socket on a background thread, then clears establishThread and sets the status
 * flag to 3 if a socket was opened or 4 if it was not.
 */
package tfs.tfsgrs.rs.net;

class EstablishTask implements Runnable {

	final SocketServer owner;

	private final int port;

	EstablishTask(SocketServer owner, int port) {
		this.owner = owner;
		this.port = port;
	}

	@Override
	public void run() {
		this.owner.establish(this.port);

		this.owner.establishThread = null;
		if (this.owner.serverSocket == null) {
			this.owner.status.flag = 4;
		} else {
			this.owner.status.flag = 3;
		}

		this.owner.logMessage("Server says establish server thread end at "
			+ System.currentTimeMillis());
	}
}
