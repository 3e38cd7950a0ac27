/*
 * Provides camera controls: a 3x3 grid of buttons around an empty centre, plus key rules for codes
 * 1 to 5 and the 'i' and 'o' keys. Each button carries a Unit whose primary bucket encodes one
 * command under entity22. A kind145 child holds a zoom amount, a kind36 child holds a shift axis,
 * and a kind37 child requests focus, moving the target when kind38 is present or switching camera
 * mode otherwise. The buttons and the key matcher share one node list. Each frame, update turns
 * the entries in that list into camera calls on the renderer's GameScene and then clears the list.
 * getInput builds the grid once and caches it.
 */
package app.game.ui;

import java.util.List;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import tfs.tfsgrs.rs.scene2.InputMatcher;
import app.scene.motion.Scene;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import app.hud.HudOverlay;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.font2.Camera;

public class DirectionPad extends EventRouter {

    public final HudOverlay root = new HudOverlay(node);
    public final SceneNode left = new SceneNode();
    public final SceneNode right = new SceneNode();
    public final SceneNode down = new SceneNode();
    public final SceneNode up = new SceneNode();

    public final SceneNode extraButton = new SceneNode();
    public final SceneNode tiltDownButton = new SceneNode();
    public final SceneNode tiltUpButton = new SceneNode();
    public final SceneNode zoomButton = new SceneNode();

    public final SceneNode fpsButton = new SceneNode();

    private final NodeList nodes = new NodeList();

    public DirectionPad(Session session) {
        this.session = session;

        tiltDownButton.setTexture(GameTextures.getInstance().iconShapePlus);
        tiltDownButton.displayList = nodes;

        tiltDownButton.input = new Unit();
        // update passes this float to camera.zoom, so this button zooms by -70 and the one below
        // zooms by +70.
        tiltDownButton.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind145).floats = new float[]{-70f};

        tiltUpButton.setTexture(GameTextures.getInstance().iconShapeMinus);
        tiltUpButton.displayList = nodes;

        tiltUpButton.input = new Unit();
        tiltUpButton.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind145)
                .floats = new float[]{70f};

        left.setTexture(GameTextures.getInstance().iconShapeArrow);
        left.displayList = nodes;

        left.input = new Unit();
        // update scales this axis by 30, so pressing the button shifts the camera by (-30, 0, 0).
        // The other arrows work the same way along their own axes.
        left.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind36)
                .floats = new float[]{-1f, 0, 0};

        right.setTexture(GameTextures.getInstance().iconShapeArrow);
        right.displayList = nodes;

        right.input = new Unit();
        right.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind36)
                .floats = new float[]{1f, 0, 0};

        down.setTexture(GameTextures.getInstance().iconShapeArrow);
        down.displayList = nodes;

        down.input = new Unit();
        down.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind36)
                .floats = new float[]{0, -1f, 0};

        up.setTexture(GameTextures.getInstance().iconShapeArrow);
        up.displayList = nodes;

        up.input = new Unit();
        up.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind36)
                .floats = new float[]{0, 1f, 0};

        zoomButton.setTexture(GameTextures.getInstance().iconShapeFocus);
        zoomButton.displayList = nodes;

        zoomButton.input = new Unit();
        // kind37 with kind38 makes update move the camera target to the primary selection's world
        // transform.
        zoomButton.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind37)
                .createChild(EntityTypes.kind38);

        fpsButton.setLabel("fpsView");
        fpsButton.displayList = nodes;

        fpsButton.input = new Unit();
        // kind37 without kind38 makes update set camera mode 2, apply offset (-30, 0, 20) and
        // toggle the mode.
        fpsButton.input.primaryBucket
                .createChild(EntityTypes.entity22)
                .createChild(EntityTypes.kind37)
                .createChild(EntityTypes.entity39);

        // These codes match the cases update handles for kind43 entries: 1 to 4 move the camera
        // and 5 flips freeMove. The 'i' and 'o' rules correspond to the 105 and 111 zoom cases.
        keyBindings.addCodeRule(1);
        keyBindings.addCodeRule(3);
        keyBindings.addCodeRule(4);
        keyBindings.addCodeRule(2);
        keyBindings.addCodeRule(5);
        keyBindings.addCharRule('i');
        keyBindings.addCharRule('o');

        addListener(root);

        root.sendPauseEvent(false);
    }
    private LayoutNode cameraWindow;
    /**
     * Field initializers run in textual order before the constructor body. nodes is declared
     * above, so it already exists when this matcher is built, and the constructor can safely use
     * keyBindings.
     */
    private final InputMatcher keyBindings = new InputMatcher(nodes);
    private boolean freeMove = false;

    @Override
    public LayoutNode getInput() {
        // The first call builds the grid. Every later call returns the same cached node.
        if (cameraWindow == null) {
            cameraWindow = new LayoutNode();
        } else {
            return cameraWindow;
        }

        cameraWindow.setBoundsRange(0.8f, .6f, 0.2f, 0.3f);
        cameraWindow.setStyle(GameTextures.getInstance().bbg50Blue);
        cameraWindow.container = node;
        cameraWindow.setLabel("cameraWindow");
        cameraWindow.dimensions = keyBindings;

        cameraWindow.getChildren().clear();

        root.getInput().setParent(cameraWindow);

        // 3x3 grid of buttons, the centre cell stays empty
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {

                if (i == 1 && j == 1) {
                    continue;
                } else {
                    LayoutNode cell = new LayoutNode();
                    // Cells are keyed by grid coordinates, and the findChild(i, j) lookups below
                    // use the same coordinates to place each button.
                    cell.setGridCell(i, j, 1f, 1f);
                    cell.setUniformSize(0.8f);
                    cell.setAnchor(FontSet.getInstance().font3);
                    cell.setOffsetPosition(1f, 1f);
                    cell.setParent(cameraWindow);
                }
            }
        }
        // All four arrows share one texture. The left, down and up cells get padding 180, 270 and
        // 90, while right keeps the default.
        cameraWindow.findChild(0, 1).container = left;
        cameraWindow.findChild(0, 1).padding = 180f;
        cameraWindow.findChild(2, 1).container = right;
        cameraWindow.findChild(1, 0).container = down;
        cameraWindow.findChild(1, 0).padding = 270f;
        cameraWindow.findChild(1, 2).container = up;
        cameraWindow.findChild(1, 2).padding = 90f;
        cameraWindow.findChild(2, 2).container = zoomButton;
        // Cell (2, 0) gets a transparent style and no button.
        cameraWindow.findChild(2, 0).setStyle(GameTextures.getInstance().basicTransparent);
        cameraWindow.findChild(0, 2).container = tiltDownButton;
        cameraWindow.findChild(0, 0).container = tiltUpButton;

        return cameraWindow;
    }

    private Session session;

    @Override
    public void update(Counter dt) {
        super.update(dt);

        // Without a renderer there is no camera, so gathered input is discarded. An empty list
        // means there is nothing to apply this frame.
        if (session.input.getRenderer() == null) {
            nodes.clear();
            return;
        } else if (nodes.size() == 0) {
            return;
        }
        GameScene gameScene = ((session.input).getRenderer());
        Camera camera = gameScene.camera;

        for (TreeNode i : (List<TreeNode>) nodes.getNodes()) {
            TreeNode wheel = i.findChild(EntityTypes.entity22);
            if (wheel != null) {
                TreeNode focussedInput = wheel.findChild(EntityTypes.kind37);
                if (focussedInput != null) {
                    // A missing controller skips only this entry. The list is still cleared at the
                    // end of the frame.
                    GameSceneController ctrl = session.input.getFrame(session.getSlot());
                    if (ctrl == null) {
                        continue;
                    }
                    Scene scene = ctrl.getPrimarySelection();
                    if (scene != null) {

                        gameScene.target = scene;
                        // kind38 recentres the camera on the selection. Otherwise the camera is
                        // given a fixed offset and its mode is toggled.
                        if (focussedInput.findChild(EntityTypes.kind38) != null) {
                            camera.moveTargetTo(scene.getWorldTransform());

                        } else {
                            camera.setMode(2);
                            camera.setOffset(new Vector3(-30f, 0f, 20f));
                            camera.toggleMode();
                        }
                    }
                } else {
                    // A kind145 entry zooms. Otherwise the kind36 axis is scaled by 30, so right's
                    // {1, 0, 0} becomes a shift of (30, 0, 0).
                    TreeNode ftovNode = wheel.findChild(EntityTypes.kind145);
                    if (ftovNode != null) {
                        camera.zoom(ftovNode.floats[0]);
                    } else {
                        float[] axis = wheel.findChild(EntityTypes.kind36).floats;
                        camera.shift(new Vector3(axis).scale(30f));
                    }
                }
            }
            // key events: key code, direction code, event type
            TreeNode cmdNode = i.findChild(EntityTypes.kind43);
            if (cmdNode != null) {
                // Only sub == 2 events zoom, move or flip freeMove (code 5).
                int tpe = cmdNode.ints[0],
                        code = cmdNode.ints[1],
                        sub = cmdNode.ints[2];
                // moveVec stays zero unless a direction code from 1 to 4 arrives with sub equal to
                // 2.
                Vector3 moveVec = new Vector3();

                if (sub == 2) {
                    switch (tpe) {
                        // The 'i' and 'o' keys zoom by the same -70 and +70 that the plus and
                        // minus buttons use.
                        case 105: // 'i'
                            camera.zoom(-70f);
                            break;
                        case 111: // 'o'
                            camera.zoom(70f);
                            break;
                    }
                    switch (code) {
                        case 1:
                            moveVec.set(0f, 30f, 0f);
                            break;
                        case 2:
                            moveVec.set(0f, -30f, 0f);
                            break;
                        case 3:
                            moveVec.set(-30f, 0f, 0f);
                            break;
                        case 4:
                            moveVec.set(30f, 0f, 0f);
                            break;
                    }

                }
                switch (code) {
                    case 5:
                        if (sub == 2) {
                            freeMove = !freeMove;
                        }

                        break;
                }

                // Zoom-only events and freeMove toggles leave the vector at zero, so processing
                // stops here.
                if (moveVec.equalsComponents(0, 0, 0)) {
                    continue;
                }
                // In freeMove mode the raw vector goes to lookAround instead of panning.
                if (freeMove) {
                    camera.lookAround(moveVec);
                    continue;
                }
                // Only one axis is ever set. Code 3 pans about the z axis by -30 × 13 = -390, and
                // code 1 pans about the y axis by 30 × 13 = 390.
                if (moveVec.x != 0) {
                    camera.pan(new Vector3(0f, 0, 1f), moveVec.x * 13f);
                } else {
                    camera.pan(new Vector3(0f, 1f, 0), moveVec.y * 13f);
                }
            }
        }
        // Clearing the list at the end means each gathered command is applied in only one frame.
        nodes.clear();
    }

}
