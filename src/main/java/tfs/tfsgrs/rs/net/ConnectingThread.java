/*
 * Runs a blocking connect on its own thread and reports the outcome through the shared result.
 * Status is 1 while connecting, then 2 if the link's status reached 4, otherwise 3.
 */
package tfs.tfsgrs.rs.net;

class ConnectingThread implements Runnable {

	final ServerLink owner;

	private final ConnectResult state;

	private final String host;

	private final int port;

	ConnectingThread(ServerLink owner, ConnectResult state, String host,
			int port) {

		this.owner = owner;
		this.state = state;
		this.host = host;
		this.port = port;
	}

	@Override
	public void run() {
		state.status = 1;

		// Connect
		owner.connect(host, port);

		owner.thread = null;
		if (owner.status == 4) {
			state.status = 2;
		} else {
			state.status = 3;
		}
		owner.logError("connectingServerThread end at "
			+ System.currentTimeMillis());

	}
}
