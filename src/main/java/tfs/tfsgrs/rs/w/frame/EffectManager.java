/*
 * Keeps a list of TimedEffect labels. update ticks each one and drops it once its time runs out.
 * applyAll projects each target to the screen and draws the effect's name with the shared font,
 * raised by the effect's accumulated offset.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.math.Vector3;
import game.level.assets.FontSet;

public class EffectManager {

  final List effects = new ArrayList();

  public void update(long deltaTime) {
    for (int i = 0; i < this.effects.size(); ++i) {
      TimedEffect effect = (TimedEffect) effects.get(i);
      effect.tick(deltaTime);

      if (effect.isExpired()) {
        effects.remove(i);
        // Steps back so the element that moved into slot i after the removal is not skipped.
        --i;
      }
    }
  }

  public void add(TimedEffect effect) {
    this.effects.add(effect);
  }

  public void applyAll(Canvas canvas) {
    int effectSize = this.effects.size();
    for (int i = 0; i < effectSize; ++i) {
      TimedEffect effect = (TimedEffect) effects.get(i);
      Vector3 vertex = canvas
              .toScreen(effect.target);

      // Targets that toScreen cannot project come back null and are not drawn this pass.
      if (vertex != null) {
        vertex.y += effect.offset.y;
        FontSet.getInstance().font1.penX = vertex.x;
        FontSet.getInstance().font1.penY = vertex.y;
        FontSet.getInstance().font1.draw(canvas, effect.name);
      }
    }
  }
}
