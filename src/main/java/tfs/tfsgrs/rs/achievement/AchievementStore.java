package tfs.tfsgrs.rs.achievement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.PackedWriter;
import tfs.tfsgrs.rs.storage.StringCopy;
import tfs.tfsgrs.rs.text.TextFactory;

/**
 * Persistent achievement store — tracks unlock state and
 * serializes to "savedGameAchievements".
 */
public class AchievementStore {
    /**
     * The same name is used for both save and load. Renaming it makes existing saves unreachable.
     */
    protected String saveName = "savedGameAchievements";
    private final List<Achievement> achievements = new ArrayList<>();

    /**
     * Finds an achievement by its integer ID.
     * @return matching Achievement, or null
     */
    public Achievement findById(int id) {
        // A linear scan; if IDs repeat, the first registered achievement wins.
        Achievement first;
        for(int i = 0;i < achievements.size();i++) {
            if((achievements.get(i)).achievementId == id) {
                first = achievements.get(i);
                return first;
            }
        }
        first = null;
        return first;
    }

    /** Writes the unlock state of every achievement. */
    public void save() {
        try {
            PackedWriter out2 = TextFactory.createTextModel
                    (StringCopy.copyText(saveName));
            DataOutputStream out = out2.output;
            // File layout: an int count, then one boolean per achievement in registration order.
            out.writeInt(this.achievements.size());

            for(int i = 0; i < achievements.size(); i++) {
                Achievement ach = achievements.get(i);
                out.writeBoolean(ach.unlocked);
            }
            out2.close();
        } catch (IOException e) {
            // Errors are only printed, so save never throws to the caller.
            e.printStackTrace();
        }
    }

    /** Register a new achievement slot. */
    protected void addAchievement(Achievement achievement) {
        achievements.add(achievement);
    }

    /**
     * Load previously saved unlock states.
     * If no save exists, the current states are kept.
     */
    public void load() {
        boolean contentExists = Assets.hasPlayerUnit(null, saveName);

        try {
            if(contentExists) {
                PackedReader in = Assets.openReader
                        (StringCopy.copyText(saveName));
                DataInputStream nSize = in.input;
                int amount = nSize.readInt();

                // States are matched by position, so achievements must be registered in the same
                // order as when the file was saved.
                for(int i = 0; i < amount && i < achievements.size(); i++) {
                    Achievement achievement = achievements.get(i);
                    achievement.unlocked = nSize.readBoolean();
                }
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
