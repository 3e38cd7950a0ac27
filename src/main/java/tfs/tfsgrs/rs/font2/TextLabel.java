/*
 * Reads a label's text from a packed stream. update reads the marker through the shared codec and,
 * for kind 100, reads the optional string that follows.
 */
package tfs.tfsgrs.rs.font2;

import java.io.DataInputStream;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import io.MarkerCodec;

/**
 * The label record of a model: marker 100, then an optional UTF text (bool present, UTF).
 */
public class TextLabel {
    /**
     * One codec shared by every label.
     */
    private static final MarkerCodec codec = new MarkerCodec(100);
    public String text = "";

    private void readBody(PackedReader reader) {
        DataInputStream input = reader.input;
        text = Assets.readOptionalString(input);
    }

    /**
     * Only marker kind 100 reads the text; other kinds leave it unchanged.
     */
    public void update(PackedReader reader) {
        switch (codec.readMarker(reader).tag) {
            // Case 100 falls through to default, whose break only ends the switch.
            case 100:
                readBody(reader);
            default:
                break;
        }
    }
}
