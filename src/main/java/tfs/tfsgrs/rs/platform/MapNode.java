/*
 * Carries one input event. Its fields are fixed at construction and read through getters, except
 * position, which prepare rewrites in place for pointer events.
 */
package tfs.tfsgrs.rs.platform;

import core.ScaleHelper;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * One input event: a touch pointer (kind 1) or a camera gesture (kind 2).
 * Pointer actions are 0 down, 1 up, 2 drag and -1 cancel; gesture actions are 1 zoom by position.x and
 * 2 pan by position. Flag 2 marks an event that may be dropped when input backs up (drags and
 * gestures). The count is the event's place since its pointer went down, so 0 is the press.
 */
public class MapNode {

    /**
     * prepare compares kind against KIND_POINTER to decide whether to mirror the position.
     */
    public static final int KIND_POINTER = 1;
    public static final int KIND_GESTURE = 2;

    public final Vector3 position = new Vector3();

    private final int kind;
    private final int action;
    private final int pointer;
    private final int flag;
    private final int count;

    public MapNode(int kind, int action, int pointer, float x, float y, int flag, int count) {
        this.kind = kind;
        this.action = action;
        this.pointer = pointer;
        this.flag = flag;
        this.count = count;
        // z is always 0, as events are two-dimensional.
        position.set(x, y, 0.0F);
    }

    public int getKind() {
        return kind;
    }

    public int getAction() {
        return action;
    }

    public int getPointer() {
        return pointer;
    }

    public int getFlag() {
        return flag;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns count, the same value as getCount.
     */
    public int getStatus() {
        return count;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    /**
     * Turns a pointer position from touch coordinates (y down) into screen coordinates (y up),
     * the space the layout is hit-tested in.
     */
    public void prepare() {
        // Gesture positions are left as they are, since they hold a zoom amount or pan offset
        // rather than a spot on screen.
        if (kind == KIND_POINTER) {
            ScaleHelper.mirror(position);
        }
    }
}
