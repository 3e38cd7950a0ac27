/*
 * Keeps one Wave per player controller, each created by addWave with its routes and defended
 * points, and gives all of them the spawn table looked up by the map's name. update ticks every
 * wave in the order they were added. startOtherWaves reacts to a node carrying the start-wave
 * child by trying to start every wave except the sender's own. hasActiveWave reports whether any
 * wave has left state 1.
 */
package game.screen;

import java.util.ArrayList;
import java.util.List;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.l.wave.WaveLoader;
import tfs.tfsgrs.rs.l.wave.WaveSet;
import tfs.tfsgrs.rs.w.frame.Node;
import game.level.assets.LevelMap;
import app.world.relation.GameSceneController;
import app.world.relation.Scene;

public class WaveManager {
  public WaveManager(MapScene mapScene, final LevelMap mapData) {
    this.spawnTable = WaveLoader.getInstance().waves.findByName(mapData.mapName);
    this.host = mapScene;
  }

  public static String autoSaveKey(final String mapName) {
    return "autoSavedDefenseGame_" + mapName;
  }

  /**
   * Returns the first wave whose number matches, or null when none does.
   */
  public Wave findWave(final int number) {
    for (final Object element : this.waves) {
      Wave resultWave;
      if ((resultWave = (Wave) element).number == number) {
        return resultWave;
      }
    }
    return null;
  }

  public Node startOtherWaves(
      final GameSceneController wave, final Node node) {
    final Object spec =
        node.body.findChild(EntityTypes.startWaveKind);
    if (spec != null) {
      node.state = 1;
      // The requesting controller's own wave is skipped; busy waves post an alert to the requester
      // instead of starting.
      final Wave plannedWave = this.findWave(wave.getHost().getIndex());
      // Start every other wave that is not already spawning or finishing.
      for (final Object element : this.waves) {
        final Wave otherWave = (Wave) element;
        if (otherWave == plannedWave) {
          continue;
        }

        if (otherWave.state == 2 || otherWave.state == 3) {
          wave.postAlert("The enemy is already being created."); //$NON-NLS-1$
        } else {
          otherWave.tryStart();
        }
      }
    }

    // The method always returns null, whether or not the node carried the start-wave child.
    return null;
  }

  public void update(final long elapsedTime) {
    for (final Object element : this.waves) {
      final Wave activeWave = (Wave) element;
      activeWave.tick(elapsedTime);
    }
  }

  public void addWave(
      final GameSceneController controller, final List routes,
      final List defenders) {
    final Wave wave = new Wave(this);
    // The host index becomes the wave number that findWave later looks up.
    wave.number = controller.getHost().getIndex();
    wave.territory = controller;
    wave.routes.addAll(routes);
    wave.defenders.addAll(defenders);
    this.waves.add(wave);
  }

  /**
   * True as soon as any wave is spawning or still waiting for its units to clear.
   */
  public boolean hasActiveWave() {
    boolean hasActiveWave = false;

    final int count = this.waves.size();
    for (int i = 0; i < count; i++) {
      final Wave wave = (Wave) this.waves.get(i);
      if (wave.state != 1) {
        hasActiveWave = true;
        break;
      }
    }

    return hasActiveWave;
  }

  public Scene mapState;
  MapScene host;
  final List waves = new ArrayList();
  public final WaveSet spawnTable;
}
