/*
 * Creates a PackedWriter, calls open with the given string, and returns the opened writer for the
 * caller to use.
 */
package tfs.tfsgrs.rs.text;

import tfs.tfsgrs.rs.storage.PackedWriter;

public class TextFactory {

    public static PackedWriter createTextModel(String string) {

        PackedWriter packedWriter = new PackedWriter();
        packedWriter.open(string);


        return packedWriter;
    }

}
