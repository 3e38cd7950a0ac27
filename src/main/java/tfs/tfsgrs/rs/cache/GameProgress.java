/*
 * Holds one lazily created shared instance carrying the game options and achievements. Each init
 * method builds and loads its object only while it is still null, so later calls leave it alone.
 * The getters return null until the matching init method has run.
 */
package tfs.tfsgrs.rs.cache;

import tfs.tfsgrs.rs.achievement.AchievementStore;
import game.screen.DefenseAchievements;
import tfs.tfsgrs.rs.settings.GameOptions;

public class GameProgress {
    private static GameProgress instance;
    private GameOptions options;
    private DefenseAchievements achievements;

    public static GameProgress getInstance() {
        if (instance == null) instance = new GameProgress();
        return instance;
    }

    public GameOptions getOptions() {
        return options;
    }

    public AchievementStore getAchievements() {
        return achievements;
    }

    public void initOptions() {
        if (options == null) {
            options = new GameOptions();
            options.load();
        }
    }

    public void initAchievements() {
        if (achievements == null) {
            achievements = new DefenseAchievements();
            achievements.load();
        }
    }
}
