/*
 * Wraps one TCP socket as a source of Pieces for the inherited PieceAssembler. A link is dialled
 * out, where connectAsync runs a ConnectingThread given this link and a new ConnectResult, or
 * adopted from a server accept through acceptSocket; either way collectMessages then fetches the
 * socket's streams. beforeCollect, an override of a PieceAssembler hook, queues whatever bytes
 * have arrived, tagged with the remote host and port, and send writes an encoded Message to the
 * output.
 */
package tfs.tfsgrs.rs.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * TCP connection wrapper for a single peer/link.
 * Handles async connect, reading bytes into `PieceAssembler`, and writes.
 */
public class ServerLink extends PieceAssembler {

	String host;
	int port;
	private Socket socket;
	private InputStream input;
	private OutputStream output;
	Thread thread;
	/**
	 * Set here as 1 at first, 2 while connecting, 3 accepted, 4 connected, 5 connect failed, 6
	 * close failed, 7 closed.
	 */
	int status = 1;
	/**
	 * 1 no streams, 2 fetching, 3 ready, 4 fetching failed; reads need 3.
	 */
	int streamStatus = 1;

	private void closeStreams() {
		try {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			logError("error while closing stream" + e.getMessage());
		}
	}

	final void connect(String importhost, int importPort) {

		try {
			logError("connecting server method started at serverIP" + importhost + "/"
					+ importPort);
			status = 2;
			host = importhost;
			port = importPort;
			socket = new Socket(host, port);
			status = 4;
			logError(
					"connecting server succeeded : serverIP= " + host + " serverPort= " + port);
			logError(
					"resulted by server acception connected socket info=" + socket);
		} catch (IOException e) {
			e.printStackTrace();
			// Clearing thread lets a later connectAsync start a fresh attempt.
			thread = null;
			status = 5;
			logError("connecting server failed IOexception:" + e.getMessage());
		}
		// Runs on success and failure alike; it does nothing while socket is null.
		collectMessages();
	}

	private void collectMessages() {

		if (socket != null) {
			streamStatus = 2;
			try {
				input = socket.getInputStream();
				output = socket.getOutputStream();
				streamStatus = 3;
				logError("getReadyToReadAndWrite succeeded");
			} catch (IOException e) {
				e.printStackTrace();
				streamStatus = 4;
				logError("getReadyToReadAndWrite failed " + e.getMessage());
			}

		}
	}

	public ConnectResult connectAsync(String importhost, int importPort) {
		ConnectResult result = null;
		// Returns null instead of a ConnectResult when a thread is already in place.
		if (thread == null) {
			host = importhost;
			port = importPort;
			result = new ConnectResult();
			thread = new Thread(new ConnectingThread(this, result, importhost, importPort));
			thread.start();
			logError("connecting server thread started at " + System.currentTimeMillis());
		} else {
			logError("connecting server not started since there is previous thread");
		}

		return result;
	}

	public void disconnect() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		// Streams are closed only when a socket was present.
		if (socket != null) {
			try {
				socket.close();
				socket = null;
				status = 7;
				logError("ALink close succeeded");
			} catch (IOException e) {
				e.printStackTrace();
				status = 6;
				logError("ALink close failed " + e.getMessage());
			}
			closeStreams();
		}
	}

	@Override
	protected void beforeCollect() {

		if (streamStatus == 3) {
			try {

				// Reads only as many bytes as available() reports, so no bytes means no Piece.
				int availableSize = input.available();
				if (availableSize > 0) {
					byte[] buffer = new byte[availableSize];
					input.read(buffer, 0, availableSize);
					Piece additionalPiece = new Piece();
					additionalPiece.data = buffer;
					additionalPiece.address.hostPort.host = host;
					additionalPiece.address.hostPort.port = port;
					addPiece(additionalPiece);
				}

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	public void acceptSocket(Socket s) {
		status = 3;
		socket = s;
		collectMessages();
		host = socket.getInetAddress().getHostAddress();
		port = socket.getPort();
		// The inherited sequence field takes the local port, while host and port name the remote
		// end.
		sequence = socket.getLocalPort();
		logError(
				"socket is acceptted by this server " + socket);
		logError(
				"socket address " + host + "/" + port);
		logError(
				"socket's local address " + socket.getLocalAddress() + "/" + sequence);
	}

	public void send(Message message) {
		try {
			// output is set only once streams are fetched, so this needs a connected or accepted
			// link.
			output.write(message.encode());
		} catch (IOException e) {
			e.printStackTrace();
			logError("error while send data " + e.getMessage());
		}
	}
}
