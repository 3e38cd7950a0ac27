/*
 * Reads length-prefixed byte blocks from a DataInputStream that is opened either from the assets
 * (open) or through StreamFactory (openInput). Each block starts with a boolean presence flag,
 * then an int length and the raw bytes. Both open methods swallow failures and leave input null,
 * so callers should check isOpen before reading.
 */
package tfs.tfsgrs.rs.storage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import core.ByteReader;
import core.Deserializable;

public class PackedReader {

    InputStream stream = null;
    public DataInputStream input = null;

    /**
     * Reads its own flag first and then a full readBytes block, so the stream must hold two flags
     * in a row. Returns null when the first flag is false or I/O fails. Otherwise it returns dest
     * after dest has read itself from a ByteReader over the bytes.
     */
    public Deserializable readInto(Deserializable dest) {
        try {
            boolean yes = input.readBoolean();
            if (!yes) {
                dest = null;
                return dest;
            }
            byte[] data = readBytes();
            ByteReader reader = new ByteReader();
            reader.setData(data);
            dest.read(reader);
        } catch (IOException e) {
            e.printStackTrace();
            dest = null;
        }
        return dest;
    }

    public void open(String path) {
        try {
            stream = Assets.openStream(path);
            // input stays null when the asset is missing.
            input = stream != null ? new DataInputStream(stream) : null;
        } catch (Exception e) {
        }
    }

    public boolean isOpen() {
        return input != null;
    }

    public void close() {
        try {
            if (stream != null) {
                stream.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
        }
    }

    public void openInput(String string) {
        try {
            input = StreamFactory.openInput(string);
        } catch (Exception e) {

        }
    }

    public byte[] readBytes() {
        byte[] data = null;
        try {
            if (input.readBoolean()) {
                // For example, a true flag, then 4, then four bytes gives a 4-byte array. If fewer
                // bytes remain, readFully throws EOFException, which is caught here, and the
                // method returns null.
                byte[] buffer = new byte[input.readInt()];
                input.readFully(buffer);
                data = buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
