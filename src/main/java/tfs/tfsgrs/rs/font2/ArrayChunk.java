/*
 * Reads two float arrays from a packed stream, behind a marker. The body is read only when the
 * marker's tag is 100; any other tag leaves both arrays as they were, null if never read.
 */
package tfs.tfsgrs.rs.font2;

import java.io.DataInputStream;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import io.MarkerCodec;

public class ArrayChunk {
    private static final MarkerCodec codec = new MarkerCodec(100);
    public float[] firstArray;
    public float[] secondArray;

    private void readBody(PackedReader reader) {
        DataInputStream input = reader.input;
        firstArray = Assets.readFloatArray(input);
        secondArray = Assets.readFloatArray(input);
    }

    public void read(PackedReader reader) {
        switch (codec.readMarker(reader).tag) {
            case 100:
                readBody(reader);
            default:
                break;
        }
    }
}
