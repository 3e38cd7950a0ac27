/*
 * Saves and restores a small set of fields as tagged blocks on data streams. write emits a 1118
 * header, the block id 10002, the fields, and then 1117. read loops on header ints, and for each
 * header other than 1117 reads a block id and, for 10002, the fields. Any exception is swallowed,
 * leaving fields at whatever was read so far.
 */
package app.world.relation;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SaveData {

    public int sizeX = 0, sizeY = 0;
    public long seed = 0;
    public int kind = 0;
    public int count = 0;
    public long timeStamp = 0;
    private String label = "default";
    public long duration = 0;
    private boolean enabled = false;
    public int level;

    /**
     * The read order must match the field order in write; count, timeStamp and duration are not
     * part of the stream.
     */
    private void readFields(DataInputStream dataInputStream) {
        try {
            sizeX = dataInputStream.readInt();
            sizeY = dataInputStream.readInt();
            seed = dataInputStream.readLong();
            kind = dataInputStream.readInt();
            enabled = dataInputStream.readBoolean();
            label = dataInputStream.readUTF();
            level = dataInputStream.readInt();
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the larger value; for example, with level 3, raiseLevel(2) leaves 3 and raiseLevel(5)
     * sets it to 5.
     */
    public void raiseLevel(int i) {
        if (i > level) level = i;
    }

    public void read(DataInputStream dataInputStream) {
        try {
            for (; ; ) {
                int version;
                // For a stream from write, this reads 1118, then 10002 and the fields, and on the
                // next loop pass reads 1117 and returns.
                version = dataInputStream.readInt();
                // 1117 ends the block list
                if (version == 1117) return;
                // An unknown block id has no payload read, so the next int is treated as the next
                // header.
                switch (dataInputStream.readInt()) {
                    case 10002:
                        readFields(dataInputStream);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void write(DataOutputStream dataOutputStream) {
        try {
            dataOutputStream.writeInt(1118);
            dataOutputStream.writeInt(10002);
            dataOutputStream.writeInt(sizeX);
            dataOutputStream.writeInt(sizeY);
            dataOutputStream.writeLong(seed);
            dataOutputStream.writeInt(kind);
            dataOutputStream.writeBoolean(enabled);
            dataOutputStream.writeUTF(label);
            dataOutputStream.writeInt(level);

            dataOutputStream.writeInt(1117);
        } catch (Exception e) {

        }
    }
}
