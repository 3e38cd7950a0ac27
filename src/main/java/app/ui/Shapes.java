/*
 * Static factories that build scene actors: a unit backdrop skeleton, a fading dust particle
 * actor, a grey debug line and a shape fitted to a bounding box. Each call returns a new actor or
 * skeleton; only the line effect is shared, created on first use.
 */
package app.ui;

import game.level.assets.GameTextures;
import app.scene.motion.Actor;
import scene2.SceneNode;
import scene2.Skeleton;
import scene2.SkeletonFactory;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.font2.Color;
import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.MeshUtils;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.resources.Colors;

public class Shapes {
    /**
     * Created once by createDevOnlyLine and reused by every line it builds.
     */
    private static Effect sharedLine;
    
    public static Skeleton createBackdrop() {
        Effect effect = Effect.create();
        MeshUtils.setFrameSizeFrom(effect, new Vector3(1f, 1f, 0f));
        return SkeletonFactory.buildFrom(effect);
    }

    /**
     * The root takes offset as its origin and size as its x and y scale, e.g. size 2 doubles width
     * and height while the z scale stays 1.
     */
    public static Actor createFadeEffect(Vector3 offset, float size) {
        Actor actor = new Actor(null, ParticleEffects.getInstance().dust);
        actor.getPaint().getRoot()
                .localTransform.origin
                .set(offset);
        actor.getPaint().getRoot()
             .localTransform
             .scaleAxes(size, size, 1.0f);
        actor.setPeriod(3000L);
        actor.getPaint().applyOffset(Colors.blue);
        return actor;
    }

    /**
     * Every line shares one grey, white-textured effect, so changing sharedLine changes all lines;
     * each call builds its own skeleton from it and aims the root from start toward end.
     */
    public static Actor createDevOnlyLine(Vector3 start, Vector3 end) {
        if (sharedLine == null) {
            sharedLine = Effect.create();
            sharedLine.tint.copyFrom(Color.rgb(0.5f, 0.5f, 0.5f));
            sharedLine.addTexture(GameTextures.getInstance().basicWhite);
            sharedLine.title = "devOnlyLine";
            MeshUtils.setFrameSize(sharedLine, 1f, 1f);
        }
        Actor actor = new Actor();
        actor.setScene(SkeletonFactory.buildFrom(sharedLine));
        actor.getPaint().getRoot().localTransform.lookAt(start, end);
        return actor;
    }

    public static Actor createAttachedShape(Sprite sprite, BoundingBox box) {
        Actor actor = new Actor();
        actor.setScene(SkeletonFactory.build(sprite.getAtlas()));
        // The actor's head is placed at the centre of the caller's box once the skeleton is set.
        box.centerInto(actor.getHead());
        SceneNode sceneNode = actor.getPaint().getRoot();
        // The root is scaled by half the box size, e.g. a box of 4 by 2 by 6 scales it by 2, 1 and
        // 3.
        Vector3 half = box.size().scale(0.5f);
        sceneNode.localTransform
                 .scaleAxes(half.x, half.y, half.z);
        return actor;
    }
}
