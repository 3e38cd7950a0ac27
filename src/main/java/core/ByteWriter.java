/*
 * Encodes values into a growing byte list in the layout ByteReader decodes. Primitives go through
 * a ByteBuffer, which writes big-endian. Nullable strings and arrays are written as a one-byte
 * presence flag, then an int count, then the elements. Callers append fields in order and call
 * toBytes at the end to get a flat array. size reports the bytes written so far, which padTo can
 * use to fill a fixed-size record.
 */
package core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ByteWriter {

    /**
     * Holds each written byte, boxed as a Byte, in write order.
     */
    private final List bytes = new ArrayList();

    private void writeBytes(byte[] aBytes) {
        for (int i = 0; i < aBytes.length; i++) {
            bytes.add(new Byte(aBytes[i]));
        }
    }

    public int size() {
        return bytes.size();
    }

    public void writeChar(char c) {
        ByteBuffer b = ByteBuffer.allocate(2);
        b.putChar(c);
        writeBytes(b.array());
    }

    public void writeFloat(float f) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putFloat(f);
        writeBytes(b.array());
    }

    /**
     * Appends zero bytes until the total reaches aTotalBytes, so 6 bytes padded to 8 gets two
     * zeros; at or above the target nothing changes.
     */
    public void padTo(int aTotalBytes) {
        if (bytes.size() < aTotalBytes) {
            int padding = aTotalBytes - bytes.size();
            for (int i = 0; i < padding; i++) {
                bytes.add(Byte.valueOf((byte)0));
            }
        }
    }

    public void writeString(String aString) {
        if (aString == null) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            int len = aString.length();
            writeInt(len);
            for (int i = 0; i < len; i++) {
                writeChar(aString.charAt(i));
            }
        }
    }

    public void writeBoolean(boolean b) {
        ByteBuffer buf = ByteBuffer.allocate(1);
        if (b) {
            buf.put((byte)1);
        } else {
            buf.put((byte)0);
        }
        writeBytes(buf.array());
    }

    public void writeFloats(float[] aFloats) {
        // Null and empty differ on the wire: null is a single 0 byte, while an empty array is a 1
        // byte plus a zero count, 5 bytes in all.
        if (aFloats == null) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            writeInt(aFloats.length);
            for (int i = 0; i < aFloats.length; i++) {
                writeFloat(aFloats[i]);
            }
        }
    }

    public void writeInts(int[] aInts) {
        if (aInts == null) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            writeInt(aInts.length);
            for (int i = 0; i < aInts.length; i++) {
                writeInt(aInts[i]);
            }
        }
    }

    public void writeInt(int n) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(n);
        writeBytes(b.array());
    }

    public byte[] toBytes() {
        byte[] result = new byte[bytes.size()];

        for (int i = 0; i < bytes.size(); i++) {
            result[i] = ((Byte)bytes.get(i)).byteValue();
        }

        return result;
    }
}
