/*
 * Builds a fixed set of keyframed Timeline objects, exactly once, through a lazily created shared
 * instance; each timeline rotates body parts or the seigeTank part taken from AnimationParts.
 * getInstance creates the object and at once calls buildAnimations. That method adds clips and
 * keyframes to the timelines and copies tweenB's zeroing clips into several others with mergeFrom.
 * It finishes by walking the shared allTweens list and calling resetAll and computeDuration on
 * each entry. A ViewAnimations made directly with new gets timelines with no clips, because only
 * getInstance calls buildAnimations.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgrs.rs.resources.AnimationParts;
import scene.Timeline;

/**
 * Holds animation data for various actions
 */
public class ViewAnimations {

  // SINGLETON

  private static ViewAnimations instance = null;

  /**
   * Returns the shared instance and creates it on the first call. Building every clip happens
   * inside that same first call, so later callers receive timelines that are already filled.
   */
  public static ViewAnimations getInstance() {
    if (instance == null) {
      instance = new ViewAnimations();
      // The instance field is set before this call runs, so any getInstance call made while
      // building is under way returns this same object instead of creating a second one.
      instance.buildAnimations();
    }
    return instance;
  }

  // DATA

  public final List allTweens = new ArrayList();
  /**
   * Each timeline is given the one allTweens list declared just above. Field initializers run in
   * declaration order, so that list already exists when these constructors run; new timelines must
   * stay below it.
   */
  public final Timeline tweenB = new Timeline(allTweens);
  public final Timeline tweenC = new Timeline(allTweens);
  public final Timeline tweenD = new Timeline(allTweens);
  public final Timeline tweenE = new Timeline(allTweens);
  public final Timeline tweenF = new Timeline(allTweens);
  public final Timeline tweenG = new Timeline(allTweens);
  public final Timeline tweenH = new Timeline(allTweens);
  public final Timeline tweenI = new Timeline(allTweens);
  public final Timeline tweenJ = new Timeline(allTweens);
  public final Timeline tweenK = new Timeline(allTweens);
  public final Timeline tweenL = new Timeline(allTweens);
  public final Timeline tweenM = new Timeline(allTweens);
  public final Timeline tweenN = new Timeline(allTweens);
  public final Timeline tweenO = new Timeline(allTweens);
  public final Timeline tweenP = new Timeline(allTweens);
  public final Timeline tweenQ = new Timeline(allTweens);
  public final Timeline tweenR = new Timeline(allTweens);
  public final Timeline tweenS = new Timeline(allTweens);
  public final Timeline tweenT = new Timeline(allTweens);
  public final Timeline tweenU = new Timeline(allTweens);
  public final Timeline tweenV = new Timeline(allTweens);
  public final Timeline tweenW = new Timeline(allTweens);
  public final Timeline tweenX = new Timeline(allTweens);
  public final Timeline tweenY = new Timeline(allTweens);
  public final Timeline tweenZ = new Timeline(allTweens);
  public final Timeline tweenAa = new Timeline(allTweens);
  public final Timeline tweenBb = new Timeline(allTweens);
  public final Timeline tweenCc = new Timeline(allTweens);
  public final Timeline tweenDd = new Timeline(allTweens);
  public final Timeline tweenEe = new Timeline(allTweens);
  public final Timeline tweenFf = new Timeline(allTweens);

  /**
   * Set at the start of buildAnimations so that a second run on the same object returns early
   * instead of calling addClip on every timeline again.
   */
  private boolean initialized = false;

  private void buildAnimations() {

    if (initialized) {
      return;
    }
    // The flag is set before any clip is added.
    initialized = true;

    // default: every limb back to zero rotation
    tweenB.addClip(AnimationParts.getInstance().leftArm)
        .addKeyframe(0, 0, 0, 500);
    // Together with the leftArm clip above, tweenB sends twelve parts to zero on all three
    // rotation values at 500: four whole limbs and the upper and lower segments of each limb. It
    // is built first because tweenG, tweenX, tweenY, tweenDd and tweenEe later merge from it.
    tweenB.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().leftLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().rightLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenB.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 0, 0, 500);

    // tweenE swings the legs in opposite directions, looping. For example, at 500 leftLeg is at 30
    // and rightLeg at -30; at 1500 they swap to -30 and 30; both return to 0 at 2000. Both clips
    // therefore end at the same point.
    tweenE.addClip(AnimationParts.getInstance().leftLeg)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenE.addClip(AnimationParts.getInstance().rightLeg)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();

    // tweenF returns only the two whole legs to zero at 500, the same keyframe tweenB gives them,
    // and leaves the arms and limb segments alone.
    tweenF.addClip(AnimationParts.getInstance().leftLeg)
        .addKeyframe(0, 0, 0, 500);
    tweenF.addClip(AnimationParts.getInstance().rightLeg)
        .addKeyframe(0, 0, 0, 500);

    // leftArm's third value reaches 90 by 1500 and eases back to 0 at 6000. The rightArm clip
    // below passes through two poses and also ends at 6000, so both arms settle together.
    tweenC.addClip(AnimationParts.getInstance().leftArm)
        .addKeyframe(0, 0, 90, 1500).addKeyframe(0, 0, 0, 6000)
    ;
    tweenC.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, 60, -150, 1500).addKeyframe(0, -30, 30, 3000).addKeyframe(0, 0, 0, 6000)
    ;
    // tweenD has a single clip: rightArm's second value reaches 180 at 1500 and returns to 0 at
    // 3000.
    tweenD.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, 180, 0, 1500).addKeyframe(0, 0, 0, 3000)
    ;

    // rightUpperArm goes from -90 at 500 to 80 at 1000, a 170-step change within 500, then back to
    // 0 at 1300.
    tweenG.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500).addKeyframe(0, 80, 0, 1000).addKeyframe(0, 0, 0, 1300)
        ;
    // The merge follows tweenG's own clip, and tweenB's twelve zeroing clips are already in place
    // by this point.
    tweenG.mergeFrom(tweenB);

    // tweenH mirrors the arms on the third value, +180 for leftArm and -180 for rightArm at 1000,
    // with both back to 0 at 2000.
    tweenH.addClip(AnimationParts.getInstance().leftArm)
        .addKeyframe(0, 0, 180, 1000).addKeyframe(0, 0, 0, 2000)
    ;
    tweenH.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, 0, -180, 1000).addKeyframe(0, 0, 0, 2000)
    ;

    // tweenI and tweenJ each hold one seigeTank clip at 1000: tweenI goes to -90 on the second
    // value and tweenJ goes back to 0. Going there and back therefore takes two separate
    // timelines.
    tweenI.addClip(AnimationParts.getInstance().seigeTank)
        .addKeyframe(0, -90, 0, 1000)
    ;
    tweenJ.addClip(AnimationParts.getInstance().seigeTank)
        .addKeyframe(0, 0, 0, 1000)
    ;

    // tweenK lowers both arms to -90 by 1500 and has no keyframe that returns them.
    tweenK.addClip(AnimationParts.getInstance().leftArm)
        .addKeyframe(0, -90, 0, 1500)
    ;
    tweenK.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, -90, 0, 1500)
    ;

    // leftArm goes -30, 30, -30 and ends at 1500 away from zero. rightArm reaches -130 at 1500 and
    // returns to 0 at 2000.
    tweenL.addClip(AnimationParts.getInstance().leftArm)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1000).addKeyframe(0, -30, 0, 1500)
    ;
    tweenL.addClip(AnimationParts.getInstance().rightArm)
        .addKeyframe(0, -130, 0, 1500).addKeyframe(0, 0, 0, 2000)
    ;

    // tweenM uses the shortest times in the file. rightUpperArm keyframes fall at 100, 150 and
    // 300, and rightLowerArm finishes at 150.
    tweenM.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -30, 90, 100).addKeyframe(0, -90, 0, 150).addKeyframe(0, 0, 0, 300)
    ;
    tweenM.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -30, 0, 100).addKeyframe(0, 0, 0, 150)
    ;

    // tweenT is one of three timelines here with a nonzero first rotation value; tweenU and
    // tweenCc are the others. Both of its clips end at 1300, and rightLowerArm has 0 at both 1000
    // and 1300, so it holds still over that span.
    tweenT.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(-90, -130, 50, 500).addKeyframe(0, -60, 0, 1000).addKeyframe(0, 0, 0, 1300)
    ;
    tweenT.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -60, 0, 500).addKeyframe(0, 0, 0, 1000).addKeyframe(0, 0, 0, 1300)
    ;

    // tweenU bends all four arm segments to -60 on the second value by 1000; rightUpperArm also
    // gets -60 on the first value. Nothing returns them.
    tweenU.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -60, 0, 1000)
    ;
    tweenU.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -60, 0, 1000)
    ;
    tweenU.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(-60, -60, 0, 1000)
    ;
    tweenU.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -60, 0, 1000)
    ;

    // tweenV gives looping clips to the upper and lower segments of all four limbs, each ending at
    // 2000. rightUpperArm and leftUpperLeg move in phase (30 at 500), opposite to leftUpperArm and
    // rightUpperLeg (-30 at 500). The lower segments bend only one way, for example rightLowerArm
    // 0 → -90 at 1500 → 0.
    tweenV.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, 0, 0, 500).addKeyframe(0, -90, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -90, 0, 500).addKeyframe(0, 0, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 0, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenV.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, 0, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();

    // tweenW repeats tweenV's four upper-segment clips keyframe for keyframe and leaves out the
    // lower segments.
    tweenW.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenW.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenW.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenW.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();

    // Both clips end at 6000. rightUpperArm reaches -90 at 3000 and holds there, because its last
    // two keyframes are equal, while leftUpperArm goes from -90 back to 0 over the same span.
    tweenN.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -90, 0, 3000).addKeyframe(0, 0, 0, 6000)
    ;
    tweenN.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 60, -150, 1500).addKeyframe(0, 30, -60, 2000)
        .addKeyframe(0, -90, 0, 3000).addKeyframe(0, -90, 0, 6000)
    ;

    // tweenO holds a static pose: eight clips, each with a single keyframe at 500. tweenO and
    // tweenQ carry identical keyframes. tweenP and tweenR share the same four leg keyframes and
    // differ only in the arms; rightUpperArm, for instance, is -90 in tweenO and tweenQ, 30 in
    // tweenP and -30 in tweenR.
    tweenO.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenO.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, -30, 0, 500)
    ;

    // In tweenP the upper arms go to 30 and 90 and the lower arms to -60 and -30; the legs match
    // tweenO.
    tweenP.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 90, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -60, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenP.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, -30, 0, 500)
    ;

    // tweenQ matches tweenO keyframe for keyframe but is a separate timeline object.
    tweenQ.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenQ.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, -30, 0, 500)
    ;

    // tweenR differs from tweenO only in the upper arms, which go to -30 and 30.
    tweenR.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, -90, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 30, 0, 500)
    ;
    tweenR.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, -30, 0, 500)
    ;

    // tweenS uses the third value for the upper limbs with mirrored signs: 90 and -90 for the
    // arms, 30 and -30 for the legs. It zeroes the lower segments. Only rightUpperArm has a second
    // keyframe (0 at 1000), so the other parts keep their pose.
    tweenS.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 0, 90, 500).addKeyframe(0, 0, 0, 1000)
    ;
    tweenS.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 0, -90, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 0, 30, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, 0, -30, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, 0, 0, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, 0, 0, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, 0, 0, 500)
    ;
    tweenS.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 0, 0, 500)
    ;    
    
    // This is tweenV's rightUpperArm swing (30, -30, 0 by 2000) without enableLooping, so it plays
    // once before tweenB's clips are merged in.
    tweenX.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 30, 0, 500).addKeyframe(0, -30, 0, 1500).addKeyframe(0, 0, 0, 2000)
        ;
    tweenX.mergeFrom(tweenB);

    // tweenY raises both right arm segments to -60 at 1000 and returns them at 2000, then takes
    // tweenB's clips.
    tweenY.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -60, 0, 1000).addKeyframe(0, 0, 0, 2000)
        ;
    tweenY.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -60, 0, 1000).addKeyframe(0, 0, 0, 2000)
        ;
    tweenY.mergeFrom(tweenB);

    // tweenZ covers six parts and leaves leftLowerArm and rightLowerLeg alone. Its leftUpperArm
    // keyframe falls at 100, while every other clip here lands at 500.
    tweenZ.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 30, 0, 500)
        ;
    tweenZ.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 0, 0, 100)
        ;
    tweenZ.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 30, 0, 500)
        ;
    tweenZ.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500)
        ;
    tweenZ.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, -30, 0, 500)
        ;
    tweenZ.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 60, 0, 500)
        ;

    // tweenAa touches the same six parts as tweenZ and gives each a second keyframe of 0 at 1000.
    // Its first keyframes differ from tweenZ on rightUpperArm (-90 vs 30), rightUpperLeg (-30 vs
    // 30) and rightLowerArm (0 vs -30).
    tweenAa.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenAa.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 0, 0, 100).addKeyframe(0, 0, 0, 1000)
        ;
    tweenAa.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenAa.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, -30, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenAa.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, 0, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenAa.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 60, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;

    // tweenBb swings the upper arms in opposite directions, ±60, looping with a 2000 end.
    tweenBb.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 60, 0, 500).addKeyframe(0, -60, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();
    tweenBb.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -60, 0, 500).addKeyframe(0, 60, 0, 1500).addKeyframe(0, 0, 0, 2000)
        .enableLooping();

    // The first value rises by 130 per 1000: 130 at 1000, 260 at 2000 and 390 at 3000. All four
    // arm segments get the same looping clip.
    tweenCc.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(130, 0, 0, 1000).addKeyframe(260, 0, 0, 2000).addKeyframe(390, 0, 0, 3000)
        .enableLooping();
    tweenCc.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(130, 0, 0, 1000).addKeyframe(260, 0, 0, 2000).addKeyframe(390, 0, 0, 3000)
        .enableLooping();
    tweenCc.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(130, 0, 0, 1000).addKeyframe(260, 0, 0, 2000).addKeyframe(390, 0, 0, 3000)
        .enableLooping();
    tweenCc.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(130, 0, 0, 1000).addKeyframe(260, 0, 0, 2000).addKeyframe(390, 0, 0, 3000)
        .enableLooping();

    // tweenDd and tweenEe receive identical rightUpperArm clips (-90 at 500, 0 at 1000), and each
    // then merges tweenB separately.
    tweenDd.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenDd.mergeFrom(tweenB);

    tweenEe.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, -90, 0, 500).addKeyframe(0, 0, 0, 1000)
        ;
    tweenEe.mergeFrom(tweenB);

    // tweenFf sets the upper segments of all four limbs to 90 on the second value and the lower
    // segments to 0, each with a single keyframe at 500.
    tweenFf.addClip(AnimationParts.getInstance().rightUpperArm)
        .addKeyframe(0, 90, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().rightLowerArm)
        .addKeyframe(0, 0, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().rightUpperLeg)
        .addKeyframe(0, 90, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().rightLowerLeg)
        .addKeyframe(0, 0, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().leftUpperArm)
        .addKeyframe(0, 90, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().leftLowerArm)
        .addKeyframe(0, 0, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().leftUpperLeg)
        .addKeyframe(0, 90, 0, 500)
        ;
    tweenFf.addClip(AnimationParts.getInstance().leftLowerLeg)
        .addKeyframe(0, 0, 0, 500)
        ;
    

    // This loop runs last, after every merge. The cast is unchecked because allTweens is a raw
    // List. The loop only visits what the Timeline constructors placed there, since this class
    // never adds to the list directly.
    for (Timeline t : (List<Timeline>) allTweens) {
      // resetAll is called before computeDuration on each timeline.
      t.resetAll();
      // computeDuration runs only once all clips, merged ones included, have been added. A clip
      // added to a timeline after this loop is not re-measured here.
      t.computeDuration();
    }
  }

}
