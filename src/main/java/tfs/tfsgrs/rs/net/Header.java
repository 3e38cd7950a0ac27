/*
 * A fixed-size message header holding a marker int, the header size, the payload length, the type
 * and the version, padded out to the header size. parse returns null unless the first int equals
 * the marker that toBytes writes, so callers can reject data that does not start a message. The
 * routes are kept in memory only, because neither toBytes nor readFrom touches them.
 */
package tfs.tfsgrs.rs.net;

import core.ByteReader;
import core.ByteWriter;

public class Header {

	int length;

	public final AddressList routes = new AddressList();

	int headerSize = 32;

	int version = 1;
	int type;

	Header(int type) {
		this.type = type;
	}

	public static boolean isValid(byte[] raw) {
		ByteReader reader = new ByteReader();
		reader.setData(raw);
		int marker = reader.readInt();
		return (marker == 123456);
	}

	public static Header parse(byte[] rawHeader) {
		Header header = null;
		if (isValid(rawHeader)) {
			header = new Header(-1);
			header.readFrom(rawHeader);
		}
		return header;
	}

	public void addRoutes(AddressList addresses) {
		routes.addAll(addresses);
	}

	public void addAddress(Endpoint address) {
		routes.add(address);
	}

	public void readFrom(byte[] data) {
		ByteReader reader = new ByteReader();
		reader.setData(data);

		reader.readInt();
		headerSize = reader.readInt();
		length = reader.readInt();
		type = reader.readInt();
		version = reader.readInt();
	}

	public byte[] toBytes() {
		ByteWriter writer = new ByteWriter();
		writer.writeInt(123456);
		writer.writeInt(headerSize);
		writer.writeInt(length);
		writer.writeInt(type);
		writer.writeInt(version);
		writer.padTo(headerSize);
		return writer.toBytes();
	}

	/**
	 * Gives the full message size on the wire; for example, a 32-byte header plus a 68-byte
	 * payload gives 100.
	 */
	public int getLength() {
		return headerSize + length;
	}
}
