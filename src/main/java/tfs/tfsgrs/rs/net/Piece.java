/*
 * One chunk of received bytes with its sender address, which PieceAssembler joins into messages.
 */
package tfs.tfsgrs.rs.net;

public class Piece {

	byte[] data;

	Endpoint address;

	boolean complete;

	public Piece() {
		address = new Endpoint();
		complete = false;
	}

	public int getLength() {
		return data.length;
	}
}
