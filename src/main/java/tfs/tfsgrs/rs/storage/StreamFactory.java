/*
 * Gets data streams for a path from the MainActivity singleton, which decides where the path
 * points. PackedReader and PackedWriter open through here, and whatever the activity returns is
 * passed on unchanged.
 */
package tfs.tfsgrs.rs.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import tfs.tfsgrs.rs.MainActivity;

public class StreamFactory {

    public static DataOutputStream openOutput(String path) {
        MainActivity mainActivity = MainActivity.getInstance();
        DataOutputStream outStream = mainActivity.openOutputStream(path);
        return outStream;
    }

    public static DataInputStream openInput(String path) {
        MainActivity mainActivity = MainActivity.getInstance();
        DataInputStream inputStream = mainActivity.openInputStream(path);
        return inputStream;
    }

}
