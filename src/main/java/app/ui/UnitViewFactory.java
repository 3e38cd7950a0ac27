/*
 * Turns a Sprite and a world position into a Scene. It builds the skeleton from the sprite's
 * atlas, places it at the position, loads its stats and sets state 1. It then gives the scene a
 * Box path bounded by the atlas state, built the same way whether or not the sprite is loaded.
 * Finally, it attaches a behaviour chosen by the sprite's stat key. attachHandler reads
 * scene.context, so context must be set before it is called, as evaluate does.
 */
package app.ui;

import app.world.relation.UnitController;
import tfs.tfsgrs.rs.w.contract.Evaluator;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.SkeletonFactory;
import app.scene.motion.Scene;
import shapes.Box;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.effect.AttackSequence;
import tfs.tfsgrs.rs.effect.BasicCannonAi;
import tfs.tfsgrs.rs.effect.EffectSpawner;
import tfs.tfsgrs.rs.effect.ModuleGroup;
import tfs.tfsgrs.rs.effect.RecoilCannonAi;
import tfs.tfsgrs.rs.effect.RollingCannonAi;
import tfs.tfsgrs.rs.effect.SpecialAi;
import tfs.tfsgrs.rs.effect.StandardAi;
import tfs.tfsgrs.rs.effect.TargetingAi;
import tfs.tfsgrs.rs.effect.IdleAi;
import tfs.tfsgrs.rs.math.Vector3;

public class UnitViewFactory implements Evaluator {

    public UnitViewFactory(UnitController unitLibrary) {

    }

    @Override
    public Scene evaluate(Sprite potential, Vector3 worldPos) {
        Scene out = new Scene();
        out.setScene(SkeletonFactory.build(potential.getAtlas()));
        out.refresh();
        out.getLocalTransform().set(worldPos);
        out.context = potential;
        out.stats.load(potential);
        out.setState(1);
        Box cat;
        if (potential.isLoaded()) {
            cat = new Box();
            cat.setBounds(potential.getAtlas().state);
            out.setPath(cat);
        } else {
            cat = new Box();
            cat.setBounds(potential.getAtlas().state);
            out.setPath(cat);
        }
        attachHandler(out);
        // Runs one paint update with a null counter so the new scene has been painted once before
        // it is returned.
        out.getPaint().update((Counter) null);
        return out;
    }

    /**
     * Maps stat-key values to behaviours. For example, 25 gets RecoilCannonAi and 31 gets
     * RollingCannonAi, while unlisted values such as 0 to 3, 13, 14, 27 to 30 and 38 or above fall
     * to ModuleGroup.
     */
    public void attachHandler(Scene scene) {

        // pick the behaviour by the unit's kind
        switch (scene.context.statKey.getValue()) {
            case 4:
            case 5:
            case 6:
                scene.setBehaviour(new IdleAi(scene));
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                scene.setBehaviour(new StandardAi(scene));
                break;
            case 15:
                scene.setBehaviour(new BasicCannonAi(scene));
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                scene.setBehaviour(new TargetingAi(scene));
                break;
            case 22:
            case 31:
            case 32:
                scene.setBehaviour(new RollingCannonAi(scene));
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                scene.setBehaviour(new RecoilCannonAi(scene));
                break;
            case 33:
            case 34:
                scene.setBehaviour(new AttackSequence(scene));
                break;
            case 35:
            case 36:
                scene.setBehaviour(new EffectSpawner(scene));
                break;
            case 37:
                scene.setBehaviour(new SpecialAi(scene));
                break;
            default:
                scene.setBehaviour(new ModuleGroup(scene));
        }

    }
}
