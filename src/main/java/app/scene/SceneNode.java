/*
 * Interactive state of one scene element: a drawn, a default and an active texture, input enable
 * flags, a display list that receives generated messages, and fields that are persisted. Each
 * instance takes the next id from a shared static counter when constructed. dispatchInput swaps
 * textures on press and release and checks the matching enable flag. If an input template exists,
 * it copies the template into the display list and attaches the action, pointer and coordinates.
 * writeTo and readFrom must keep the same field order.
 */
package app.scene;

import core.ByteReader;
import core.ByteWriter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.font2.SurfaceRef;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.resources.Color4;
import tfs.tfsgrs.rs.scene.SceneRenderer;
import tfs.tfsgrs.rs.scene.theme.StateEntry;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.w.log.TextParser;
import text.TextLayout;

public class SceneNode {
    private String label = "";
    public NodeList displayList;
    public boolean pressEnabled = true;
    public boolean dragEnabled = false;
    public boolean releaseEnabled = false;
    public boolean hitTestable = false;
    public boolean focusable = false;
    public TextLayout layout;
    public SceneRenderer owner;
    /**
     * The counter is shared by all instances and is pre-incremented. With the default 100, the
     * first node gets id 101; after setBaseId(n), the next node gets n+1.
     */
    private static int idCounter = 100;
    public boolean dirty = false;
    /**
     * currentState is the texture that is drawn. setTexture sets it together with defaultState. A
     * press swaps in activeState, and a release or resetState puts defaultState back.
     */
    private final SurfaceRef currentState = new SurfaceRef();
    final SurfaceRef defaultState = new SurfaceRef();
    public final SurfaceRef activeState = new SurfaceRef();
    private RenderNode renderNode;
    private TextParser style;
    public Unit input;
    public Color4 pendingTarget;
    public Color4 fallbackTarget;
    public boolean sized = true;
    public final Vector3 paint = new Vector3();
    public Vector3 extras;
    /**
     * -1 means unset; needsSave treats any other value as worth saving.
     */
    int layerIndex = -1;
    public boolean autoRelease = false;
    public int id;
    /**
     * Colour drawn over the texture, as a skin entry sets it; null keeps the node uncoloured.
     */
    public final StateEntry appearance = new StateEntry();
    /**
     * Mirrors the enabled state of the render node a title bar shows or hides.
     */
    public boolean paused = false;

    /**
     * Copies only the persisted fields, the same set writeTo writes. paint keeps its own vector
     * and takes the other's values, while extras ends up shared by reference.
     */
    void copyFrom(SceneNode other) {
        this.id = other.id;
        this.sized = other.sized;
        this.paint.set(other.paint);
        this.extras = other.extras;
        this.layerIndex = other.layerIndex;
    }

    public TextureRef getCurrentState() {
        return currentState.material;
    }

    public SceneNode() {
        this.id = nextId();
        // setTexture fills the current and default state together, so a new node starts with
        // matching textures.
        setTexture(GameTextures.getInstance().bbg50Blue);
    }
    public static void setBaseId(int id){
        SceneNode.idCounter = id;
    }

    private static int nextId() {
        SceneNode.idCounter++;
        return SceneNode.idCounter;
    }

    /**
     * Record layout: id, sized, a presence flag plus paint, a presence flag plus extras, then
     * layerIndex.
     */
    void writeTo(ByteWriter dos) {
        dos.writeInt(id);
        dos.writeBoolean(sized);
        if (paint == null) {
            dos.writeBoolean(false);
        } else {
            dos.writeBoolean(true);
            paint.writeTo(dos);
        }
        if (extras == null) {
            dos.writeBoolean(false);
        } else {
            dos.writeBoolean(true);
            extras.writeTo(dos);
        }
        dos.writeInt(layerIndex);
    }

    void readFrom(ByteReader byteReader) {
        this.id =byteReader.readInt();
        this.sized = byteReader.readBoolean();
        if (byteReader.readBoolean()) {
            paint.readFrom(byteReader);
        }
        // extras is replaced only when present in the input. An absent flag leaves any earlier
        // extras in place instead of clearing it.
        if (byteReader.readBoolean()) {
            this.extras = new Vector3();
            extras.readFrom(byteReader);
        }
        this.layerIndex = byteReader.readInt();
    }


    public void resetState() {
        currentState.material = defaultState.material;
        // With autoRelease set, resetting also disables the attached render node, if there is one.
        if (autoRelease) {
            if (getRenderNode() != null) {
                this.getRenderNode().setEnabled(false);
            }
        }
    }

    public boolean isBusy() {
        return false;

    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public TextParser getStyle() {
        return style;
    }

    public void setTexture(TextureRef textureRef) {
        this.currentState.material = textureRef;
        this.defaultState.material = textureRef;
    }

    public RenderNode getRenderNode() {
        return this.renderNode;
    }

    void setRenderNode(RenderNode data) {
        this.renderNode = data;
    }

    public boolean dispatchInput(MapNode ev) {
        if (this.displayList != null) {
            boolean match = false;
            // Action 0 shows the active texture, arms pendingTarget from fallbackTarget and is
            // gated by pressEnabled. Action 1 restores the default texture, clears pendingTarget
            // and is gated by releaseEnabled. Action 2 only checks dragEnabled, and any other
            // action returns false.
            switch (ev.getAction()) {
                case 0:
                    this.currentState.material = activeState.material;
                    pendingTarget = fallbackTarget;
                    match = pressEnabled;
                    break;
                case 1:
                    this.currentState.material = defaultState.material;
                    pendingTarget = null;
                    match = releaseEnabled;
                    break;
                case 2:
                    match = dragEnabled;
                    break;
                default:
                    break;
            }
            // The texture swap happens before this check, so a press with pressEnabled false still
            // shows the active texture.
            if (!match) return false;
            if (this.input != null) {
                TreeNode converted = null;
                // The copy is queued on the display list before the event slot is searched, so it
                // is added even when it has no slot.
                converted = this.input.primaryBucket.copy();
                displayList.getNodes().add(converted);
                TreeNode thisEvent = converted.findInTree(EntityTypes.eventSlot);
                // When the slot holds an inputEvent child, a new inputEvent node carrying action,
                // pointer and x,y children is parented to the copy. The slot itself is removed
                // whenever it is found.
                if (thisEvent != null) {
                    TreeNode highlight = thisEvent.findChild(EntityTypes.inputEvent);
                    if (highlight != null) {
                        TreeNode reform = new TreeNode();
                        reform.getState().copyFrom(EntityTypes.inputEvent.getState());
                        TreeNode button = reform.createChild(EntityTypes.action);
                        button.ints = new int[]{ev.getAction()};
                        TreeNode mouse = reform.createChild(EntityTypes.pointer);
                        mouse.ints = new int[]{ev.getPointer()};
                        TreeNode mousePos = reform.createChild(EntityTypes.position);
                        mousePos.floats = new float[]{ev.getX(), ev.getY()};
                        reform.setParent(converted);
                    }
                    converted.removeChild(EntityTypes.eventSlot);
                    return true;
                }
            }
            // A matching action with no input template still counts as handled.
            return true;
        }
        // A node without a display list never handles input.
        return false;
    }

    public void setLabelNumber(int characterIndex) {
        label = String.valueOf(characterIndex);
    }

    public boolean hasFallbackTarget() {
        return this.fallbackTarget != null;
    }

    public Unit createInput() {
        this.input = new Unit();
        return this.input;
    }

    /**
     * Example: a node that is not dirty, has no extras and has layerIndex 3 still needs saving.
     */
    boolean needsSave() {
        return dirty || extras != null || layerIndex != -1;
    }
}
