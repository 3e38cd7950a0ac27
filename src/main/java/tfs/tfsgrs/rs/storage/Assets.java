/*
 * Static helpers that read the app's bundled assets through one shared AssetManager, and that
 * decode optional values from DataInputStreams. assetManager must be assigned before listDir,
 * readLines or openStream is called. Each decoder first reads a boolean presence flag and returns
 * null when that flag is false. I/O errors are printed, not thrown, so callers get null, an empty
 * list or a partly filled result instead of an exception. Saved player units come from
 * MainActivity, not from the assets.
 */
package tfs.tfsgrs.rs.storage;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.MainActivity;

public class Assets {

    /**
     * Every asset read in this class goes through this field, so it must be set before the first
     * such call.
     */
    public static AssetManager assetManager;
    public static String playerUnitDir = "playerUnit/";
    public static String lineSeparator = "\r\n";

    /**
     * Reads a boolean and then, only if it is true, a modified UTF-8 string. Returns null when the
     * flag is false or the read fails, so callers cannot tell an absent value from an error.
     */
    public static String readOptionalString(DataInputStream reader) {
        String strVal = null;
        try {
            boolean optExist = reader.readBoolean();
            if (optExist) {
                strVal = reader.readUTF();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strVal;
    }

    public static ArrayList listDir(String path) {
        ArrayList storage = new ArrayList();
        String fs = "/";
        // Strips one trailing slash, so "playerUnit/" is listed as "playerUnit". For an empty
        // path, lastIndexOf gives -1, which equals length - 1, and the length check prevents
        // setLength(-1).
        if (path.lastIndexOf('/') == path.length() - 1 &&
                path.length() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.setLength(sb.length() - fs.length());
            path = sb.toString();
        }
        try {
            // If listing fails, the caller gets an empty list, not null.
            String[] list = assetManager.list(path);
            for (int i = 0; i < list.length; i++) {
                String name = new String(list[i]);
                storage.add(name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return storage;
    }

    public static List getPlayerUnits() {
        // These names come from MainActivity's saved files, not from the asset tree.
        List playerUnitList = MainActivity.getInstance().listSavedFiles();
        return playerUnitList;
    }

    /**
     * Stops at the first entry whose name contains keyword as a substring. For example, "unit"
     * matches "unit_3.dat".
     */
    public static boolean dirContains(String path, String keyword) {
        boolean contains = false;
        ArrayList list = listDir(path);
        for (int i = 0; i < list.size(); i++) {
            String name = (String) list.get(i);
            if (name.contains(keyword)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Uses the platform default charset, and readLine drops the line terminators. If an I/O error
     * happens partway, the lines read so far are returned.
     */
    public static ArrayList readLines(String path) {
        ArrayList lines = new ArrayList();
        try {
            AssetManager am = assetManager;
            InputStream is = am.open(path);
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            while (true) {
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
            rd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * The search covers the saved player unit names from getPlayerUnits, and path is not read. It
     * returns true on the first name that contains keyword.
     */
    public static boolean hasPlayerUnit(String path, String keyword) {
        boolean yes = false;
        List playerUnits = Assets.getPlayerUnits();
        for (int i = 0; i < playerUnits.size(); i++) {
            String name = (String) playerUnits.get(i);
            if (name.contains(keyword)) {
                yes = true;
                break;
            }
        }
        return yes;
    }

    /**
     * Expected layout is a boolean flag, an int count, then count shorts. The array is created
     * before the loop, so if a read fails partway, the rest of the entries stay 0.
     */
    public static short[] readShortArray(DataInputStream reader) {
        short[] shortVals = null;
        boolean exists = false;
        try {
            exists = reader.readBoolean();
            if (exists) {
                int count = reader.readInt();
                shortVals = new short[count];
                for (int i = 0; i < count; i++) {
                    shortVals[i] = reader.readShort();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return shortVals;
    }

    /**
     * Gives the same result as readLines.
     */
    public static ArrayList loadLines(String path) {
        ArrayList lines = readLines(path);
        return lines;
    }

    /**
     * Expected layout is a UTF label, a boolean flag, an int count, then count floats. If a read
     * fails partway, the array comes back partly filled.
     */
    public static float[] readFloatArray(DataInputStream reader) {
        float[] floatVals = null;
        boolean exists = false;
        try {
            // leading label is read and skipped
            String label = reader.readUTF();
            exists = reader.readBoolean();
            if (exists) {
                int count = reader.readInt();
                floatVals = new float[count];
                for (int i = 0; i < count; i++) {
                    floatVals[i] = reader.readFloat();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return floatVals;
    }

    /**
     * Returns null when the asset cannot be opened, and PackedReader.open checks for this.
     */
    public static InputStream openStream(String path) {
        InputStream is = null;
        try {
            AssetManager am = assetManager;
            is = am.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Opens through StreamFactory, not the asset manager, so the path is resolved by MainActivity.
     * Check isOpen on the result.
     */
    public static PackedReader openReader(String path) {
        PackedReader packedReader = new PackedReader();
        packedReader.openInput(path);
        return packedReader;
    }

}
