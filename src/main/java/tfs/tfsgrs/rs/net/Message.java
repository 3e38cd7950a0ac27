/*
 * A header plus a payload. The byte-array-and-type constructor builds an outgoing message and
 * keeps header.length in step with the payload. The other constructor splits received bytes at the
 * header size.
 */
package tfs.tfsgrs.rs.net;

import tfs.tfsgrs.rs.math.CollectionUtils;

public class Message {

	public final Header header;

	private byte[] payload;

	public Endpoint address;

	public Message(int t, byte[] data) {
		header = new Header(t);

		setPayload(data);
	}

	public Message(byte[] packetBytes) {
		header = new Header(-1);
		header.readFrom(packetBytes);

		payload = CollectionUtils.copyByteRange(packetBytes, header.headerSize,
			packetBytes.length - 1);
	}

	public void setPayload(byte[] value) {
		payload = value;
		header.length = value.length;
	}

	public byte[] getPayload() {
		return payload;
	}

	/**
	 * The encoded form is the padded header followed directly by the payload.
	 */
	public byte[] encode() {
		byte[] content = header.toBytes();
		return CollectionUtils.concatBytes(content, payload);
	}

	public int getType() {
		return header.type;
	}
}
