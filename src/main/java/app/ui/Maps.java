/*
 * Lazily builds one scene group holding six level maps: getInstance constructs it and calls load,
 * and the onBuild override names each map. Every LevelMap is created with the inherited objects
 * collection.
 */
package app.ui;

import tfs.tfsgrs.rs.R;
import game.level.assets.LevelMap;
import app.animation.SceneGroup;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;

public class Maps extends SceneGroup {
    private static Maps instance = null;
    public final LevelMap simpleBase = new LevelMap(objects);
    public final LevelMap stage1 = new LevelMap(objects);
    public final LevelMap stage2 = new LevelMap(objects);
    public final LevelMap stage3 = new LevelMap(objects);
    public final LevelMap stage4 = new LevelMap(objects);
    public final LevelMap stage5 = new LevelMap(objects);

    public static Maps getInstance() {
        if (instance == null) {
            instance = new Maps();
            instance.load();
        }
        return instance;
    }

    @Override
    protected void onBuild() {
        // folder is the group's path for all maps; simpleBase alone overrides mapDir with the
        // base-maps path and sets no difficulty.
        folder = ResourcePaths.defenseMapsPath;
        simpleBase.mapName = "simpleMap1";
        simpleBase.savedName = "Simple Base";
        simpleBase.mapDir = ResourcePaths.basemapsPath;
        // Stage numbers and map file names do not run in step, e.g. stage1 loads defenceMap17
        // while stage2 loads defenceMap8.
        stage1.mapName = "defenceMap17";
        stage1.savedName = "Stage1";
        // difficulty holds an Android string resource id, one leaderboard string per stage.
        stage1.difficulty = R.string.leaderboard_leaderboard_stage_1;
        stage2.mapName = "defenceMap8";
        stage2.savedName = "Stage2";
        stage2.difficulty = R.string.leaderboard_leaderboard_stage_2;
        stage3.mapName = "defenceMap15";
        stage3.savedName = "Stage3";
        stage3.difficulty = R.string.leaderboard_leaderboard_stage_3;
        stage4.mapName = "defenceMap16";
        stage4.savedName = "Stage4";
        stage4.difficulty = R.string.leaderboard_leaderboard_stage_4;
        stage5.mapName = "defenceMap18";
        stage5.savedName = "Stage5";
        stage5.difficulty = R.string.leaderboard_leaderboard_stage_5;
    }
}
