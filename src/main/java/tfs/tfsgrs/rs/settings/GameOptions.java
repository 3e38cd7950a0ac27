/*
 * Keeps two Toggle options and persists their counts as a flat sequence of ints in a file named
 * savedGameOption. save writes one int per entry of options and load reads them back in the same
 * order, so values map to toggles only by position.
 */
package tfs.tfsgrs.rs.settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import core.Toggle;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.PackedWriter;
import tfs.tfsgrs.rs.storage.StringCopy;
import tfs.tfsgrs.rs.text.TextFactory;

/***
 * 
 * Stores the sensitivity and sound options in a saved file
 */
public class GameOptions {

    public final Toggle sensitivityOption;
    public final Toggle soundOption;

    private final List options;
    private final String saveFileName;

    public GameOptions() {
        options = new ArrayList();
        sensitivityOption = new Toggle(options);
        soundOption = new Toggle(options);
        saveFileName = "savedGameOption";

        // Names the limit of each toggle; these names are set only here and are not written to the
        // file.
        sensitivityOption.getLimit().setName("sensitivity");
        soundOption.getLimit().setName("sound");
    }

    public void save() {
        try {
            String filename = saveFileName;
            PackedWriter writer = TextFactory.createTextModel(StringCopy.copyText(filename));
            for (Toggle t : (List<Toggle>) options) {
                writer.output.writeInt(t.getCount());
            }

            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void load() {
        // Without a saved file, load does nothing and every toggle keeps its current count.
        boolean hasSavedFile = Assets.hasPlayerUnit(null, saveFileName);
        try {
            if (hasSavedFile) {
                
                PackedReader reader = Assets.openReader(StringCopy.copyText(saveFileName));
                for (Toggle t : (List<Toggle>) options) {
                    t.setCount(reader.input.readInt());
                }
                reader.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
