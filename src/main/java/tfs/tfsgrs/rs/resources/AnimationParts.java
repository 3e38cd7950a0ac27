/*
 * Builds one set of named body-part values (arms, legs, their upper and lower segments, a head and
 * a seigeTank part) that share a single list, then names each one and hands every list entry to a
 * Deduplicator. Each NamedValue receives the shared parts list in the constructor, and
 * registerParts later walks that list, so the names are assigned before that loop runs.
 * getInstance is the path that runs both steps; an object built with the public constructor alone
 * gets no names and no loader registration.
 */
package tfs.tfsgrs.rs.resources;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;
import tfs.tfsgrs.rs.font2.Effect;
import index.Deduplicator;
import tfs.tfsgrs.rs.skill.Sprite;

public class AnimationParts {

    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static AnimationParts instance = null;

    private final Deduplicator loader;
    /**
     * Raw list handed to every NamedValue constructor; registerParts casts its entries to
     * NamedValue.
     */
    private final List parts;

    public final NamedValue leftArm;
    public final NamedValue rightArm;
    public final NamedValue leftLeg;
    public final NamedValue rightLeg;
    public final NamedValue seigeTank;
    public final NamedValue head;
    public final NamedValue leftUpperArm;
    public final NamedValue leftLowerArm;
    public final NamedValue rightUpperArm;
    public final NamedValue rightLowerArm;
    public final NamedValue leftUpperLeg;
    public final NamedValue leftLowerLeg;
    public final NamedValue rightUpperLeg;
    public final NamedValue rightLowerLeg;

    public static AnimationParts getInstance() {
        if (instance == null) {
            instance = new AnimationParts();
            instance.registerParts();
        }
        return instance;
    }

    public AnimationParts() {
        loader = new Deduplicator();
        parts = new ArrayList();
        leftArm = new NamedValue(parts);
        rightArm = new NamedValue(parts);
        leftLeg = new NamedValue(parts);
        rightLeg = new NamedValue(parts);
        seigeTank = new NamedValue(parts);
        head = new NamedValue(parts);
        leftUpperArm = new NamedValue(parts);
        leftLowerArm = new NamedValue(parts);
        rightUpperArm = new NamedValue(parts);
        rightLowerArm = new NamedValue(parts);
        leftUpperLeg = new NamedValue(parts);
        leftLowerLeg = new NamedValue(parts);
        rightUpperLeg = new NamedValue(parts);
        rightLowerLeg = new NamedValue(parts);
    }

    /***
     * Names each part and registers all parts with the loader.
     */
    private void registerParts() {
        leftArm.setName("leftArm");
        rightArm.setName("rightArm");
        leftLeg.setName("leftLeg");
        rightLeg.setName("rightLeg");
        seigeTank.setName("seigeTankAnimationPart");
        head.setName("head");
        leftUpperArm.setName("leftUpperArm");
        leftLowerArm.setName("leftLowerArm");
        leftUpperLeg.setName("leftUpperLeg");
        leftLowerLeg.setName("leftLowerLeg");
        rightUpperArm.setName("rightUpperArm");
        rightLowerArm.setName("rightLowerArm");
        rightUpperLeg.setName("rightUpperLeg");
        rightLowerLeg.setName("rightLowerLeg");
        // Runs after every setName call, so the loader receives each part with its final name.
        for (NamedValue value : (List<NamedValue>) parts) {
            loader.addUnique(value);
        }
    }

    public void refresh(List sprites) {
        for (Sprite unit : (List<Sprite>)  sprites) {
            for (Effect effect : (List<Effect>) unit.getAtlas().getCurrentLayer().getDescendantData()) {
            }
        }
    }
    


}
