/*
 * Registers five achievements, ids 1 to 5, under the save name defenseGameAchievements; addWave
 * builds each Achievement with only its id set.
 */
package game.screen;

import tfs.tfsgrs.rs.achievement.Achievement;
import tfs.tfsgrs.rs.achievement.AchievementStore;

public class DefenseAchievements extends AchievementStore {
  public DefenseAchievements() {
    super();
    this.saveName = "defenseGameAchievements";

    addWave(1);
    addWave(2);
    addWave(3);
    addWave(4);
    addWave(5);
  }

  private void addWave(int waveNumber) {
    Achievement achievement = new Achievement();
    achievement.achievementId = waveNumber;
    addAchievement(achievement);
  }

}
