package app.ui;

import tfs.tfsgrs.rs.R;
import tfs.tfsgrs.rs.engine.assets.MapInfo;
import tfs.tfsgrs.rs.engine.loader.MapGroup;
import tfs.tfsgrs.rs.ui.paths.AssetPaths;

/**
 * Map entries share the group's maps list. Most use the maps directory as their folder.
 */
public class Maps extends MapGroup {
    private static Maps instance = null;
    public final MapInfo simpleBase = new MapInfo(maps);
    public final MapInfo stage1 = new MapInfo(maps);
    public final MapInfo stage2 = new MapInfo(maps);
    public final MapInfo stage3 = new MapInfo(maps);
    public final MapInfo stage4 = new MapInfo(maps);
    public final MapInfo stage5 = new MapInfo(maps);

    public static Maps getInstance() {
        if (instance == null) {
            instance = new Maps();
            instance.load();
        }
        return instance;
    }

    @Override
    protected void configure() {
        folder = AssetPaths.mapsDir;
        simpleBase.fileName = "simpleMap1";
        simpleBase.title = "Simple Base";
        // Simple base overrides the folder with its own directory and has no leaderboard id.
        simpleBase.folder = AssetPaths.simpleMapDir;
        // File names do not follow the stage number. For example, Stage1 uses defenceMap17 and
        // Stage2 uses defenceMap8. Titles and leaderboard ids follow the stage number instead.
        stage1.fileName = "defenceMap17";
        stage1.title = "Stage1";
        stage1.leaderboardResId = R.string.leaderboard_leaderboard_stage_1;
        stage2.fileName = "defenceMap8";
        stage2.title = "Stage2";
        stage2.leaderboardResId = R.string.leaderboard_leaderboard_stage_2;
        stage3.fileName = "defenceMap15";
        stage3.title = "Stage3";
        stage3.leaderboardResId = R.string.leaderboard_leaderboard_stage_3;
        stage4.fileName = "defenceMap16";
        stage4.title = "Stage4";
        stage4.leaderboardResId = R.string.leaderboard_leaderboard_stage_4;
        stage5.fileName = "defenceMap18";
        stage5.title = "Stage5";
        stage5.leaderboardResId = R.string.leaderboard_leaderboard_stage_5;
    }
}
