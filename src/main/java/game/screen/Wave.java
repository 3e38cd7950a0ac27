/*
 * Runs one player's enemy waves as a state machine that WaveManager drives by calling tick. In
 * state 1 it waits until tryStart passes its checks. tryStart then saves the game, raises every
 * player's wave number and switches to state 2. In state 2, tick spawns the spawn-table entries
 * whose times fall inside the elapsed window, then moves to state 3 after the last spawn time. In
 * state 3 it waits until the periodic sweep has removed every unit that was finished or reached a
 * defended point, and then finishWave pays out, records progress, returns to state 1 and may
 * restart.
 */
package game.screen;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgrs.rs.cache.GameProgress;
import core.Ticker;
import core.Toggle;
import game.entity.EntityTypes;
import app.ui.Resources;
import tfs.tfsgrs.rs.l.build.MoveController;
import tfs.tfsgrs.rs.l.wave.WaveEntry;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.StringCopy;
import tfs.tfsgrs.rs.w.view.Controller;
import app.scene.motion.Scene;
import app.world.relation.GameSceneController;
import app.world.relation.Node;

public class Wave {
  public Wave(final WaveManager manager) {
    this.manager = manager;
    this.number = -1;
    this.routes = new ArrayList();
    this.defenders = new ArrayList();
    this.repeat = false;
    this.state = 1;
    this.level = 0;
    // The sweep of activeUnits in tick runs only on calls where this ticker reports true, not on
    // every call.
    this.spawnTimer = new Ticker(600L);
    this.elapsed = 0;
    this.activeUnits = new ArrayList();
    this.earned = 0;
    this.totalScore = 0;
  }

  /**
   * routes holds the start points indexed by a spawn entry's gridX; an index outside the list
   * makes ArrayList.get throw.
   */
  private Vector3 getRoute(final int index) {
    return (Vector3) this.routes.get(index);
  }

  /**
   * Builds a unit of the entry's kind at the route start for entry.gridX, puts it in the wave's
   * group, turns it toward a randomly chosen defended point and replaces its queued commands with
   * a move order along the path found for the entry's grid cell.
   */
  private Scene createEnemy(final tfs.tfsgrs.rs.l.wave.Wave wave,
                            final WaveEntry entry) {
    // Create enemy.
    final Vector3 start = this.getRoute(entry.gridX);
    final Scene enemy = this.manager.mapState.unitController
                            .createRoute(this.manager.host.findItem(entry.kind),
                                    start);
    // Set group.
    enemy.stats.setGroup(wave.group);
    // Calculate the facing direction towards one of the defended points.
    final Vector3 destination =
        (Vector3) this.manager.mapState.tickClock
            .randomElement(this.defenders);
    // Aligning the root's X axis with the direction from the unit to the chosen point makes the
    // unit face that point when it appears.
    enemy.getPaint().getRoot().localTransform.alignXAxis(
        Geometry.directionBetween(enemy.getWorldTransform(),
                                  destination));
    // Clear the command queue.
    enemy.clock.clear();
    // findRoute must return a value for every entry's grid cell. A null path leaves the enemy with
    // no move controller.
    final WaveInfo config = this.manager.host.findRoute(entry.gridX,
                                                        entry.gridY);
	if(config.path != null){
		final tfs.tfsgrs.rs.w.frame.Node newMoveController =
        MoveController.createMoveOrder(config.path);
		enemy.transform(newMoveController);
	}

    return enemy;
  }

  /**
   * Each call may first sweep the active units and then advance the state machine, so removals
   * made by the sweep are visible to the state 3 check in the same call.
   */
  void tick(final long elapsedTime) {
    if (this.spawnTimer.tick(elapsedTime)) {
      for (final Object element : this.activeUnits) {
        final Scene enemy = (Scene) element;
        // Only units in state 1 are tested against the defended points; units already in state 2
        // or 3 are left for the removal pass below.
        if (enemy.getState() != 1) {
          continue;
        }

        for (final Object element2 : this.defenders) {
          final Vector3 trigger = (Vector3) element2;
          // A unit counts as arrived once it is closer than its max speed plus 5; for example,
          // with max speed 3 any Manhattan distance under 8 triggers.
          if (Geometry.manhattanDistance(enemy.getWorldTransform(), trigger)
              < enemy.getMaxSpeed() + 5.0F) {
            // State 3 marks the unit so the removal pass later in this same sweep drops it.
            enemy.setState(3);

            // An enemy reaching a defended point costs every other player a crystal.
            for (final Object element3 : this.manager.waves) {
              final Wave wave = (Wave) element3;
              if (wave != this) {
                final Toggle lives = wave.territory
                                         .getHost().stats.resources.findSlotByKey(Resources.getInstance().crystal);
                // The crystal count is only lowered while positive, so it never goes below zero.
                if (lives.getCount() > 0) {
                  lives.addCount(-1);
                }
              }
            }
            // Stops at the first defended point reached so each unit charges the other players
            // only once.
            break;
          }
        }
      }

      final int index = 0;
      // Only the first node of the host's outputs, together with its controller, gets the bounty
      // money and the floating label.
      final Node node = (Node) this.territory
                                .getHost().getOutputs().nodes
                                .get(index);
      final GameSceneController storage = this.territory.services
                                              .getObject(node.getIndex());
      if (this.activeUnits.size() != 0) {
        final tfs.tfsgrs.rs.l.wave.Wave wave = this.getCurrentLevel();
        // Walking backwards lets remove(j) drop an element without shifting the ones still to be
        // visited.
        for (int j = this.activeUnits.size() - 1; j >= 0; --j) {
          final Scene enemy = (Scene) this.activeUnits.get(j);
          final int really = enemy.getState();
          // State 2 pays the bounty to the first player.
          if (really == 2) {
            // The bounty is the wave's duration; a wave with duration 20 adds 20 money and shows
            // the label "+20" at the unit.
            node.stats.resources.addToSlot(
                Resources.getInstance().money, wave.duration);
            storage.addLabel(enemy.getLocalTransform(),
                             "+" + wave.duration);
          }

          // Units in state 2 or 3 are done: count them and drop them.
          if (really == 3 || really == 2) {
            // earned and totalScore build up across the whole wave and are reset only when
            // tryStart begins the next one.
            this.earned += enemy.stats.getReward();
            this.totalScore += enemy.stats.score.getValue();
            this.activeUnits.remove(j);
          }
        }
      }
    }

    switch (this.state) {
    case 2: {
      // Entries timed between the old and new elapsed values are spawned; with elapsed 1000 and a
      // step of 16, the window is 1000 to 1016 and elapsed becomes 1016.
      final long newElapsed = this.elapsed + elapsedTime;
      final tfs.tfsgrs.rs.l.wave.Wave wave = this.getCurrentLevel();
      final List entries =
          wave.getEntriesBetween(this.elapsed, newElapsed);
      this.elapsed = newElapsed;

      final int count = entries.size();
      for (int i = 0; i < count; i++) {
        final WaveEntry entry = (WaveEntry) entries.get(i);
        final Scene enemy = this.createEnemy(wave, entry);
        this.addActiveEnemy(enemy);
      }

      // The test is strict, so with a last spawn time of 5000 the wave stays in state 2 when
      // elapsed reaches 5000 and moves to state 3 on the next call.
      if (this.elapsed > wave.getLastSpawnTime()) {
        this.markFinished();
      }
      break;
    }

    case 3:
      // The wave ends only after the sweep has removed every unit spawned in it.
      if (this.activeUnits.size() == 0) {
        this.finishWave();
      }
      break;

    case 1:
    default:
      break;
    }
  }

  /**
   * The unit is queued on the territory for the scene and also tracked here so the sweep can check
   * and remove it.
   */
  private void addActiveEnemy(final Scene enemy) {
    this.territory.queueUnit(enemy);
    this.activeUnits.add(enemy);
  }

  /**
   * Starts a wave only when this wave is idle, every route is open, every player is in scale 2 and
   * below the last wave, and no player has a unit of type 5; any failed check returns with nothing
   * changed except posted alerts.
   */
  final void tryStart() {
    // Routes are refreshed before the state check, so this runs even when the wave is already
    // active.
    this.manager.host.refreshRoutes(1);
    if (this.state != 1) {
      return;
    }

    // A cut-off route alerts every player and leaves the wave idle.
    if (!this.manager.host.allRoutesSet()) {
      final List assistData =
          this.territory.getHost().getOutputs().nodes;
      for (int counter = 0, range = assistData.size(); counter < range;
           counter++) {
        final Node node = (Node) assistData.get(counter);
        final GameSceneController storage = this.territory.services
                                                .getObject(node.getIndex());
        storage.postAlert(
            "Because the road is cut off, it cannot be built there.");
      }
      return;
    }

    // Every player must be in state 2 and still below the last wave.
    final List nodes = this.territory.getHost().getOutputs().nodes;
    for (int index = 0, scale = nodes.size(); index < scale; index++) {
      final Node node = (Node) nodes.get(index);
      if (node.stats.scale != 2) {
        return;
      }

      final Toggle waveNumberValue = node.stats.resources
                                         .findSlot(
                                             Resources.getInstance().waveNumber.getValue());
      // level is overwritten for each node, so the check applies to every player's count; with 90
      // waves in the table, a player already at 90 blocks the start.
      this.level = waveNumberValue.getCount();
      if (this.level >= this.manager.spawnTable.getWaveCount()) {
        return;
      }
    }

    this.territory.mainLayer.flush();
    for (int index = 0, scale = nodes.size(); index < scale; index++) {
      final Node node = (Node) nodes.get(index);
      final GameSceneController storage = this.territory.services
                                              .getObject(node.getIndex());
      final List facilities =
          storage.unitsOfType(5);
      // A type 5 unit for any player stops the start, and the alert goes only to that player.
      if (facilities.size() != 0) {
        storage.postAlert(
            "The wave cannot start because there is a building under construction."); //$NON-NLS-1$
        return;
      }
    }

    // Auto-save before the wave begins.
    this.territory.services.getOwner().save(
        StringCopy.copyText(
            WaveManager
                .autoSaveKey(this.manager.mapState.getConfig().mapName)));
    for (int index = 0, scale = nodes.size(); index < scale; index++) {
      final Node node = (Node) nodes.get(index);
      // The wave number is increasing.
      node.stats.resources.addToSlot(Resources.getInstance().waveNumber, 1);
      final Toggle waveNumberValue = node.stats.resources
                                         .findSlot(
                                             Resources.getInstance().waveNumber.getValue());
      this.level = waveNumberValue.getCount();

      final GameSceneController storage = this.territory.services
                                              .getObject(node.getIndex());
      storage.postAlert(WaveMessages.waveBegunText(this.level));
    }

    this.earned = 0;
    this.totalScore = 0;
    this.state = 2;
    // Resetting elapsed makes the first spawn window in tick start at the beginning of the wave's
    // timeline.
    this.elapsed = 0;
    final List tiles = this.manager.host.collectRouteTiles();
    for (int index = 0, scale = tiles.size(); index < scale; index++) {
      this.territory.addLateEffects(
          (List) tiles.get(index));
    }
  }

  private void markFinished() {
    this.state = 3;
  }

  /**
   * Returns to state 1, records the finished level on the map and saves it, then rewards every
   * player, unlocks any achievement tied to the level and restarts when repeat is set.
   */
  private void finishWave() {
    this.state = 1;
    this.territory.services.state.scene.mapState.raiseLevel(this.level);
    this.territory.services.state.scene.saveMapData();

    final tfs.tfsgrs.rs.w.frame.Node addName =
        new tfs.tfsgrs.rs.w.frame.Node();
    // One message node carrying the wave-over child is built once and broadcast to every player.
    addName.createBody().createChild(EntityTypes.waveOverKind);

    final tfs.tfsgrs.rs.l.wave.Wave wave = this.getCurrentLevel();
    Controller mapBox = null;

    final List assistData = this.territory
                                .getHost().getOutputs().nodes;
    for (int index = 0, scale = assistData.size(); index < scale; index++) {
      final Node node = (Node) assistData.get(index);
      final GameSceneController storage = this.territory.services.getObject(node.getIndex());
      // Each player gets the wave's index as money; a wave with index 7 adds 7 to every player.
      storage.getHost().stats.resources
          .addToSlot(Resources.getInstance().money, wave.index);

      storage.broadcast(addName);
      storage.postAlert("The wave is over.");
      // mapBox ends as the last player's stats, and only that player's scale decides the
      // achievement check below.
      mapBox = storage.getHost().stats;
      // After the table's last wave, players still in scale 2 move to 3 and repeat is cleared so
      // no further wave starts.
      if (this.level >= this.manager.spawnTable.getWaveCount()) {
        if (mapBox.scale == 2) {
          mapBox.scale = 3;
        }

        if (this.repeat) {
          this.repeat = false;
        }
      }
    }

    if (mapBox != null
        && mapBox.scale != 4) {
      // Waves 10, 30, 50, 70 and 90 unlock achievements 1 to 5.
      int i = -1;
      switch (this.level) {
      case 10:
        i = 1;
        break;
      case 30:
        i = 2;
        break;
      case 50:
        i = 3;
        break;
      case 70:
        i = 4;
        break;
      case 90:
        i = 5;
        break;
      default:
        break;
      }

      // unlockIfLocked returning true means the achievement was newly unlocked, so the store is
      // saved only then.
      if (i > 0 && GameProgress.getInstance().getAchievements()
                       .findById(i).unlockIfLocked()) {
        GameProgress.getInstance().getAchievements().save();
      }
    }
    // While repeat is set, the next wave starts right away, subject to the same checks in
    // tryStart.
    if (this.repeat) {
      this.tryStart();
    }
  }

  /**
   * level holds the wave number set in tryStart, so this returns the spawn-table wave for the
   * current or just-finished wave.
   */
  public tfs.tfsgrs.rs.l.wave.Wave getCurrentLevel() {
    return this.manager.spawnTable
        .getWave(this.level);
  }

  /**
   * The player's controller, set by WaveManager.addWave before the wave is ticked.
   */
  GameSceneController territory;
  final WaveManager manager;
  /**
   * The host index of the owning controller; findWave matches on it.
   */
  int number;
  final List routes;
  /**
   * Defended points: spawned units face one of them, and reaching one ends the unit.
   */
  final List defenders;
  private boolean repeat;
  /**
   * 1 idle, 2 spawning, 3 waiting for the active units to clear; WaveManager reads it to skip busy
   * waves.
   */
  int state;
  private int level;
  private Ticker spawnTimer;
  private long elapsed;
  /**
   * Units spawned by this wave that the sweep has not yet removed.
   */
  private final List activeUnits;
  private int earned;
  private int totalScore;
}
