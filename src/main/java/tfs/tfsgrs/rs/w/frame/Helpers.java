package tfs.tfsgrs.rs.w.frame;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.GlyphSlot;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.w.contract.Pipeline;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.skill.Sprite;
import scene2.SceneNode;

public class Helpers {

  /**
   * Linear search that returns the first sprite whose statKey id equals type, or null when none
   * matches.
   */
  public static Sprite findJointById(List joints, int type) {
    for(int i = 0; i < joints.size(); ++i) {
      Sprite s = (Sprite)joints.get(i);

      if(s.statKey.getValue() == type) {
        return s;
      }
    }

    return null;
  }

  /**
   * Returns the first shape, in list order, whose path cache is hit by the segment from character
   * to ground. Returns null for an empty list or when nothing is hit.
   */
  public static Scene findContact(
    Vector3 character,
    Vector3 ground,
    List shapeList
  ) {
    if (shapeList.size() != 0) {
      Segment line = new Segment(character, ground);

      for (Iterator iterator = shapeList.iterator();
           iterator.hasNext();
           ) {
        Scene shape = (Scene) iterator.next();
        if (shape.getPathCache().combine(line).hasItems()) {
          return shape;
        }
      }
    }

    return null;
  }

  public static void resolveList(Canvas engine, List list) {
    applyConstraints(engine, list);
  }


  public static void resolveBatch(Canvas engine, Batch b) {
    applyBatch(engine, b);
  }

  /**
   * Turns the node about its local Y axis towards the given direction,
   * by at most {@code dt * force * 0.001} per call.
   *
   * @return true if the remaining angle fit within this step
   */
  public static boolean clampRotation(
    float force,
    SceneNode node,
    Frame parent,
    Vector3 angle,
    long dt
  ) {
    final Frame targetTransform = node
            .applyTransform(parent);
    final Vector3 lookAt = angle.copy();
    // Moves the direction into the node's local frame, so z measures how far it leaves the local
    // XY plane.
    lookAt.transformByMatrix(
      MatrixUtil.inverted(targetTransform.toMatrixArray())
    );
    lookAt.normalize();
    final Vector3 projectedLocalOnXY = lookAt.copy();
    // Dropping z leaves the in-plane part, so the angle between the two vectors is the
    // out-of-plane tilt.
    projectedLocalOnXY.z = 0;
    projectedLocalOnXY.normalize();

    // For example, dt 16 and force 2 allow 0.032 per call.
    float allowedAngularError = dt * force * 0.001f;
    float absActualAngle = Math.abs(
      Geometry.angleBetween(lookAt, projectedLocalOnXY)
    );

    boolean aligned = allowedAngularError >= absActualAngle;
    float turnAmount = aligned ? absActualAngle :
      allowedAngularError;

    // The sign of local z picks the turn direction; a z of exactly zero applies no turn.
    if (lookAt.z > 0f) {
      node.applyKeyframe(
              -turnAmount,
              node.localTransform.yAxis
      );
    } else if (lookAt.z < 0f) {
      node.applyKeyframe(
              turnAmount,
              node.localTransform.yAxis
      );
    }

    return aligned;
  }

  /**
   * Turns the node towards the destination: first about the Z axis (yaw)
   * and, once the yaw is aligned, about its local Y axis (pitch), each by
   * at most {@code dt * force * 0.001} per call.
   *
   * @return true if both yaw and pitch are aligned
   */
  public static boolean clampAxisMove(
    float force,
    SceneNode node,
    Vector3 destination,
    long dt
  ) {
    // Base X direction in local space
    final Vector3 baseX = new Vector3(1f, 0f, 0f);
    final Frame targetTransform = node.getWorldTransform();
    final Vector3 lookAt = destination.copy();
    lookAt.transformByMatrix(
      MatrixUtil.inverted(targetTransform.toMatrixArray())
    );
    lookAt.normalize();

    // --- YAW: compare X with the target but ignore Z difference ---

    final float allowedAngularError = 0.001f * (dt * force);

    // Flatten: remove Z difference to compare only X/Y
    final Vector3 flatLookAt = lookAt.copy();
    flatLookAt.z = 0f;
    flatLookAt.normalize();

    // Compute yaw difference and clamp
    final float absActualAngle = Math.abs(
            Geometry.angleBetween(baseX, flatLookAt)
    );
    // Yaw counts as aligned when the remaining yaw fits within one step.
    boolean pointsOnXY = allowedAngularError >=
      absActualAngle;
    float yawPerFrame = pointsOnXY ?
      absActualAngle :
      allowedAngularError;

    // Apply yaw
    if (lookAt.y > 0) {
      // Positive local y turns positively about Z, negative y turns the other way, and a y of
      // exactly zero applies no turn.
      node.applyKeyframe(yawPerFrame,
        new Vector3(0, 0, 1)
      );
    } else if (lookAt.y < 0) {
      node.applyKeyframe(
              -yawPerFrame,
              new Vector3(0, 0, 1)
      );
    }

    boolean pointsUpDown = false;

    // Pitch is only measured and applied in a call whose yaw step reached alignment.
    if(pointsOnXY) {
      // Refreshes the world transform, so pitch is measured after the yaw that was just applied.
      node.update();
      Frame newMat = node.getWorldTransform();

      // Restarts from the raw destination, because lookAt still holds coordinates in the frame
      // from before the yaw.
      lookAt.set(destination);
      lookAt.transformByMatrix(
              MatrixUtil.inverted(newMat.toMatrixArray())
      );
      lookAt.normalize();

      flatLookAt.set(lookAt);
      flatLookAt.z = 0f;
      flatLookAt.normalize();

      float absActualAngle2 = Math.abs(
              Geometry.angleBetween(lookAt, flatLookAt)
      );

      pointsUpDown = allowedAngularError >=
        absActualAngle2;

      float pitchPerFrame = pointsUpDown ?
        absActualAngle2 :
        allowedAngularError;

      // Apply pitch
      if (lookAt.z > 0f) {
        node.applyKeyframe(
                -pitchPerFrame,
                node.localTransform.yAxis
        );
      } else if (lookAt.z < 0f) {
        node.applyKeyframe(
                pitchPerFrame,
                node.localTransform.yAxis
        );
      }
    }

    // This is false whenever yaw was not aligned, because pitch is then never evaluated.
    return pointsUpDown && pointsOnXY;
  }

  /**
   * Yaws lookAt towards the destination first, and only once that is aligned pitches node relative
   * to parent. It is true only when both are aligned.
   */
  public static boolean clampBoth(
    float force,
    SceneNode lookAt,
    SceneNode node,
    Frame parent,
    Vector3 destination,
    long dt
  ) {
    boolean pointsUpDown = Helpers
      .clampYaw(
        force,
        lookAt,
        destination,
        dt
      );

    if (pointsUpDown) {
      pointsUpDown = Helpers
                .clampRotation(
                force,
                node,
                parent,
                destination,
                dt
        );
    }

    return pointsUpDown;
  }


  /**
   * Turns the node about Z so its world X axis faces dest in the XY plane, by at most slideSpeed *
   * dt * 0.001 per call. It is true when the node already faces dest or the remaining angle fit
   * within this step.
   */
  public static boolean clampSlide(
          SceneNode node,
          Vector3 dest,
          float slideSpeed,
          long dt
  ) {
    Frame targetTransform = node.getWorldTransform();
    Vector3 lookAtCopy = targetTransform.xAxis.copy();
    // A z above 0.01 on either vector marks the 3D case; z is then dropped from both vectors.
    boolean is3D = Math.abs(lookAtCopy.z) > 0.01f;
    lookAtCopy.z = 0;

    boolean facing = true;

    // dest is used as a direction; the node's position is not subtracted from it.
    Vector3 dirTo = dest.copy();
    is3D |= Math.abs(dirTo.z) > 0.01f;
    dirTo.z = 0;

    // 1. Check alignment via Cross Product
    Vector3 cross = VectorMath
            .cross(lookAtCopy, dirTo);

    // 2. Check direction via Dot Product
    if (!cross.almostEquals(
            new Vector3(0, 0, 0),
            0.01f
    ) || !(VectorMath
            .dot2(lookAtCopy, dirTo) > 0.0f)) {

      // Renormalizes the flattened axis when either vector had z above 0.01; dirTo is not
      // normalized here.
      if (is3D) {
        lookAtCopy.normalize();
      }

      float angle = Geometry
              .normalizedAngleBetween(
                      lookAtCopy,
                      dirTo
              );

      // For example, speed 3 and dt 20 give 0.06.
      float turnAmount = slideSpeed * dt * 0.001f;

      facing = Math.abs(angle) <=
              Math.abs(turnAmount);

      if (facing) {
        // The final step turns by exactly the remaining angle.
        turnAmount = angle;
      }

      // The sign of cross z picks the turn side; a zero cross, as with opposite directions, turns
      // negatively.
      if (cross.z > 0f) {
        node.applyKeyframe(
                turnAmount,
                Vector3.UNIT_Z
        );
      } else {
        node.applyKeyframe(
                -turnAmount,
                Vector3.UNIT_Z
        );
      }
    }

    return facing;
  }

  /**
   * Collects the glyph slots of all pipelines into a set, so a slot shared by several pipelines is
   * drawn and queued once. HashSet order is unspecified, so the draw order does not follow list
   * order.
   */
  private static void applyConstraints(
    Canvas engine,
    List entities
  ) {
    Set glyphs = new HashSet();

    for (int i = 0; i < entities.size(); i++) {
      Pipeline multimodeEntity = (Pipeline) entities.get(i);
      List paintGlyphs = multimodeEntity
        .getPaint().parts;
      for (int j = 0; j < paintGlyphs.size(); j++) {
        glyphs.add(paintGlyphs.get(j));
      }
    }

    Iterator itr = glyphs.iterator();
    while (itr.hasNext()) {
      GlyphSlot g = (GlyphSlot) itr.next();
      g.draw(engine);
      engine.program.render(g);
    }
  }


  private static void applyBatch(
    Canvas engine,
    Batch b
  ) {
    applyConstraints(engine, b.getPending());
  }

  /**
   * Turns the node about the Z axis (yaw) towards the destination,
   * by at most {@code dt * force * 0.001} per call.
   *
   * @return true if the remaining yaw fit within this step
   */
  public static boolean clampYaw(
    float force,
    SceneNode node,
    Vector3 destination,
    long dt
  ) {
    // Base X direction in local space
    final Vector3 baseX = new Vector3(1f, 0f, 0f);
    final Frame targetTransform = node.getWorldTransform();
    final Vector3 lookAt = destination.copy();
    lookAt.transformByMatrix(
            MatrixUtil.inverted(targetTransform.toMatrixArray())
    );
    lookAt.normalize();

    // --- YAW: compare X with the target but ignore Z difference ---

    // Flatten: remove Z difference to compare only X/Y
    final Vector3 flatLookAt = lookAt.copy();
    flatLookAt.z = 0f;
    flatLookAt.normalize();

    final float allowedAngularError = dt * force * 0.001f;

    // Compute yaw difference and clamp
    final float absActualAngle = Math.abs(
            Geometry.angleBetween(baseX, flatLookAt)
    );
    // Yaw counts as aligned when the remaining yaw fits within one step.
    boolean pointsOnXY = allowedAngularError >= absActualAngle;
    float yawPerFrame = pointsOnXY ?
            absActualAngle :
            allowedAngularError;

    // Apply yaw
    if (lookAt.y > 0) {
      // Positive local y turns positively about Z, negative y turns the other way, and a y of
      // exactly zero applies no turn.
      node.applyKeyframe(
              yawPerFrame,
              new Vector3(0, 0, 1)
      );
    } else if (lookAt.y < 0) {
      node.applyKeyframe(
              -yawPerFrame,
              new Vector3(0, 0, 1)
      );
    }
    return pointsOnXY;
  }
}
