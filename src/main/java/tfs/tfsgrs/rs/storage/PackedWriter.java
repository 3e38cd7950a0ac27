/*
 * Writes length-prefixed byte blocks to a DataOutputStream obtained through StreamFactory, in the
 * layout PackedReader.readBytes expects: a presence flag, an int length, then the raw bytes. open
 * swallows errors, so output is null when opening fails.
 */
package tfs.tfsgrs.rs.storage;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import io.ChildList;

public class PackedWriter {

    FileOutputStream stream = null;
    public DataOutputStream output = null;
    final ChildList buffer = new ChildList();

    public void close() {
        try {
            if (stream != null) {
                stream.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
    }

    public void open(String path) {
        try {
            output = StreamFactory.openOutput(path);
        } catch (Exception e) {
        }
    }

    /**
     * Null data writes only a false flag. Three bytes of data write 1 + 4 + 3 = 8 bytes.
     */
    public void writeBytes(byte[] data) {
        try {
            if (data == null) {
                output.writeBoolean(false);
                return;
            }
            output.writeBoolean(true);
            output.writeInt(data.length);
            output.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
