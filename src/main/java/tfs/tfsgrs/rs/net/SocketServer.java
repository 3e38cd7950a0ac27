/*
 * A TCP server run by two background threads. startEstablishing binds a ServerSocket on
 * EstablishTask's thread, and startChecking runs CheckTask, which waits for that socket and then
 * accepts clients until stopRequested is set. Each accepted socket that passes the accept policy
 * becomes a ServerLink in clients. The volatile fields are shared between these threads and the
 * caller.
 */
package tfs.tfsgrs.rs.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketServer {

	/**
	 * Set only after a successful bind and left null on failure; CheckTask treats a null socket
	 * with no establishing thread as a reason to stop.
	 */
	volatile ServerSocket serverSocket;

	volatile Thread establishThread;

	volatile Thread checkThread;

	final Status status = new Status(2);

	final ChannelList clients = new ChannelList();

	/**
	 * CheckTask reads this only between accepts; a blocked accept ends when close closes the
	 * socket.
	 */
	volatile boolean stopRequested = false;

	/**
	 * A value of 1 accepts any client, 2 accepts only hosts listed in allowedHosts, and any other
	 * value rejects every client.
	 */
	int acceptPolicy = 1;

	List allowedHosts = new ArrayList();

	public final LogBuffer log = new LogBuffer();

	void logMessage(String message) {
		log.append(new LogEntry(message + "\n"));
	}

	/**
	 * Under policy 2, compares the peer's IP text with each listed endpoint's host and ignores
	 * ports, so a listed host is admitted from any port.
	 */
	private boolean isAcceptable(Socket socket) {
		boolean result = false;
		switch (acceptPolicy) {
		case 1:
			result = true;
			break;
		case 2:
			Iterator it = allowedHosts.iterator();
			while (it.hasNext()) {
				Endpoint address = (Endpoint) it.next();
				if (address.hostPort.host.equals(socket.getInetAddress()
					.getHostAddress())) {
					result = true;
					break;
				}

			}

			break;
		}

		return result;
	}

	/**
	 * Records the port in status before binding and overwrites it with -1 if binding fails;
	 * EstablishTask sets the final flag afterwards.
	 */
	final void establish(int portNumber) {
		status.flag = 2;
		status.setResult(portNumber);
		try {
			logMessage("Server says establishing server method started portNumber="
				+ portNumber);

			serverSocket = new ServerSocket(status.getResult());
			logMessage("Server says establishing server method succeeded hostAddress= "
				+ serverSocket.getInetAddress().getHostAddress()
				+ " serverSocketLocalPort=" + serverSocket.getLocalPort());
		} catch (IOException e) {
			e.printStackTrace();
			status.setResult(-1);
			logMessage("Server says establishing server failed "
				+ e.getMessage());
		}
	}

	/**
	 * Blocks until a client connects. Any IOException, including one raised because close closed
	 * the socket, is logged, and the method returns so CheckTask can check stopRequested again.
	 */
	final void acceptClient() {
		try {
			logMessage("Server says check clientRequestMethod start serverSocketAcceptLoopStart");

			Socket clientSocket = serverSocket.accept();
			logMessage("serverSocket " + serverSocket
				+ " accept succeed clientAddress="
				+ clientSocket.getInetAddress().getHostAddress() + "/"
				+ clientSocket.getLocalPort());

			if (!isAcceptable(clientSocket)) {
				logMessage("serverSocket accept denied since not in acceptable list port="
					+ clientSocket.getLocalPort()
					+ "  address="
					+ clientSocket.getInetAddress().getHostAddress());
				clientSocket.close();
				return;
			}

			ServerLink link = new ServerLink();
			link.acceptSocket(clientSocket);
			this.clients.add(link);

			logMessage("Server says client is added allClientSize="
				+ this.clients.size());

		} catch (IOException e) {
			logMessage("Server says serverSocketAcceptFailed Error");
			e.printStackTrace();
		}
	}

	/**
	 * Asks CheckTask to stop only when its thread is set; the loop exits after the current accept
	 * returns.
	 */
	private void stopChecking() {
		if (this.checkThread != null) {
			this.stopRequested = true;
			logMessage("Server says stopping thread_checking_clients called");
		} else {
			logMessage("Server says thread_checking_clients was already null");
		}
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Only one establishing thread runs at a time; a second call while one is live is logged and
	 * ignored.
	 */
	public void startEstablishing(int port) {
		if (this.establishThread == null) {
			this.establishThread = new Thread(new EstablishTask(this, port));
			this.establishThread.start();
			logMessage("Server says establish server thread started at "
				+ System.currentTimeMillis());
		} else {
			logMessage("Server says thread_establishingServer not started since there is previous thread");
		}
	}

	public void startChecking() {
		if (this.checkThread == null) {
			// Reset before the thread starts so that a flag left set by an earlier stop does not
			// end the new loop at once.
			this.stopRequested = false;
			this.checkThread = new Thread(new CheckTask(this));
			this.checkThread.start();
			logMessage("thread_checking_clients started at "
				+ System.currentTimeMillis());
		} else {
			logMessage("thread_checking_clients not started since there is previous thread");
		}
	}

	/**
	 * The steps run in order: the stop flag and interrupts come first, then clients are
	 * disconnected, and then the socket is closed, which makes a blocked accept throw.
	 */
	public void close() {
		if (this.establishThread != null) {
			this.establishThread.interrupt();
			this.establishThread = null;
		}
		stopChecking();

		if (this.checkThread != null) {
			this.checkThread.interrupt();
			this.checkThread = null;
		}
		Iterator it = this.clients.getChannels().iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			link.disconnect();
		}
		this.clients.clear();
		try {
			if (this.serverSocket != null) {
				this.serverSocket.close();
			}
			logMessage("Server says serverSocket closed succeeded");
		} catch (IOException e) {
			e.printStackTrace();
			logMessage("Server says serverSocket close failed "
				+ e.getMessage());
		}
	}
}
