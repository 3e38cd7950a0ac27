/*
 * Decodes the big-endian byte layout that ByteWriter produces. A single cursor moves forward by 1,
 * 2 or 4 bytes on each primitive read, and the string and array readers are built from those
 * primitives. Fields must therefore be read in exactly the order they were written.
 */
package core;

import java.nio.ByteBuffer;

public class ByteReader {

    private byte[] data;
    /**
     * Offset of the next unread byte. setData leaves it unchanged, so reading continues from the
     * old offset.
     */
    private int position = 0;

    public String readString() {
        String result = null;
        // A false presence flag gives null. Otherwise an int count of UTF-16 chars follows, so
        // "ab" takes 1+4+2+2 = 9 bytes.
        if (readBoolean()) {
            int size = readInt();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(readChar());
            }
            result = builder.toString();
        }
        return result;
    }

    public void setData(byte[] aData) {
        data = aData;
    }

    public char readChar() {
        // ByteBuffer.wrap throws IndexOutOfBoundsException when fewer than the requested bytes
        // remain past position.
        ByteBuffer b = ByteBuffer.wrap(data, position, 2);
        position += 2;
        return b.getChar();
    }

    public int readInt() {

        ByteBuffer b = ByteBuffer.wrap(data, position, 4);
        position += 4;
        return b.getInt();
    }

    public float readFloat() {
        ByteBuffer b = ByteBuffer.wrap(data, position, 4);
        position += 4;
        return b.getFloat();
    }

    public boolean readBoolean() {
        ByteBuffer buf = ByteBuffer.wrap(data, position, 1);
        position += 1;
        return buf.get() == (byte)1;
    }

    public int[] readInts() {
        int[] result = null;
        // Uses the same flag-then-count layout as strings, so a count of zero gives an empty
        // array, not null.
        if(!readBoolean()) {
            return result;
        }
        int size = readInt();
        result = new int[size];
        for(int i = 0; i < size; i++) {
            result[i] = readInt();
        }
        return result;
    }

    public float[] readFloats() {
        float[] result = null;
        if(!readBoolean()) {
            return result;///null
        }
        int size = readInt();
        result = new float[size];
        for(int i = 0; i < size; i++) {
            result[i] = readFloat();
        }
        return result;
    }
}
