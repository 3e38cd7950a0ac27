package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;

import game.entity.NodeList;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.scene.SceneBuilder;
import tfs.tfsgrs.rs.scene.ScenePoint;
import app.scene.LayoutNode;
import app.scene.NodeBuilder;
import app.scene.NodeStack;
import app.scene.RenderNode;
import app.game.ui.CameraController;

/**
 * Connects the {@link Session} with the scene graph.
 *
 * <p>Each frame it routes input points to the registered input matchers
 * and the current {@link NodeStack}, updates the {@link RenderNode}
 * pipeline and its listeners, and forwards the nodes a listener emits
 * to all listeners.
 */
public class RenderManager {
    /** The most recently created instance. */
    public static RenderManager instance;

    /**
     * The controller is added in the constructor, so it is always the first listener updated and
     * the first to receive emitted nodes.
     */
    private final List<Listener> listeners;
    private final List<InputMatcher> sprites = new ArrayList<>();
    public final Session context;
    public final CameraController controller;

    private LayoutNode map;
    private NodeStack previousState;
    private NodeStack currentState;
    private RenderNode pipeline;

    public RenderManager(Session session) {
        listeners = new ArrayList<>();
        // Each new instance replaces this static reference.
        instance = this;
        this.context = session;
        this.controller = new CameraController(this.context);
        listeners.add(controller);
    }

    /**
     * Makes the given stack the current one, unless its top gets released
     * or the current stack holds focus; in the latter case its top node
     * goes to the session input.
     */
    private void addNode(NodeStack node) {
        // A stack whose top is hit-testable only has its top released and never becomes current.
        if(node.isTopHitTestable()) {
            node.releaseTop();
        } else {
            if(currentState != null) {
                // If the current stack's top is focusable, the new stack is not adopted and
                // control falls through to the camera assignment below.
                if(!currentState.isTopFocusable()) {
                    previousState = this.currentState;
                    this.currentState = node;
                    if(previousState != null) {
                        // The old stack transitions before the new one links its entries.
                        previousState.transitionFrom(currentState);
                    }
                    this.currentState.linkEntries();
                    InputMatcher subStack = this.currentState.getTopmostRenderer();
                    // move the matcher of the new stack to the end of the list
                    if(subStack != null &&
                            sprites.contains(subStack)) {
                        // Moving the matcher to the end gives it first try at input points,
                        // because processFrame scans matchers from last to first.
                        sprites.remove(subStack);
                        sprites.add(subStack);
                    }
                    return;
                }
            } else {
                previousState = this.currentState;
                currentState = node;
                if(previousState != null) previousState.transitionFrom(currentState);
                currentState.linkEntries();
                InputMatcher subStack = currentState.getTopmostRenderer();
                if(subStack != null &&
                        sprites.contains(subStack)) {
                    sprites.remove(subStack);
                    sprites.add(subStack);
                }
                return;
            }
            // Reached only when the current stack's top is focusable.
            context.input.label = node.getTopNode();
        }

    }

    public RenderNode getPipeline() {
        return pipeline;
    }

    /**
     * Sends the pending messages of the session input. Each message is
     * stamped from the game state before being sent; the buffer is
     * cleared afterwards.
     */
    public void drawPending(Provider provider, GameState state) {
        // Without session input, nothing is sent and no buffer is touched.
        if(context.input.getRenderer() == null) {
            return;
        }
        List<Message> list = context.input.getRenderer().input.completed;
        if(list.size() == 0) return;
        int i = 0; int len = list.size();
        while(i < len) {
            Message msg = list.get(i);
            // The stamp is read again for every message.
            msg.header.addRoutes(state.lookup.collect());
            provider.getTransport().sendPacket(msg);
            i++;
        }
        // The buffer is cleared only after every send returns. An exception from send leaves all
        // messages in the list, including those already sent.
        list.clear();
    }

    /**
     * Updates the pipeline and all listeners, then hands the nodes emitted
     * by any listener to every listener.
     */
    public void handleEvent(Counter counter) {
        // The pipeline is set by loadMap, which must have run first.
        pipeline.revalidate();
        pipeline.update(counter.value);

        // The size is taken once, so listeners added during this call are neither updated nor
        // drained until the next call.
        int len = listeners.size();
        for(int i = 0; i < len; i++) {
            listeners.get(i).update(counter);
        }

        // Outputs are drained only after every listener has updated. Each node also goes back to
        // the listener that emitted it.
        for(int i = 0; i < len; i++) {
            Listener l = listeners.get(i);
            NodeList output = l.getOutput();
            if(output == null || output.getNodes().size() == 0) continue;
            for(Listener l2 : listeners) {
                List<TreeNode> newEntities = output.getNodes();
                for(TreeNode e : newEntities) {
                    l2.accept(e);
                }
            }
            // Clearing the output delivers each node only once.
            output.getNodes().clear();
        }
    }

    /**
     * Processes the input of a frame.
     *
     * <p>Input points consumed by an input matcher are dropped, the rest
     * go to the current stack. A pending child of the pipeline becomes a
     * new stack, and each queued map node is wrapped into a stack and added
     * to the pipeline.
     */
    public void processFrame(ListPair framePair) {

        // Consumed points are removed from the caller's list itself.
        List<ScenePoint> points = framePair.getSecond();
        for(int i = 0; i < points.size(); i++) {
            // Scanning from the end gives the most recently moved or added matcher priority.
            ScenePoint point = points.get(i); int j = sprites.size()-1;
            while(j >= 0) {
                InputMatcher pointConsumer = sprites.get(j);
                // A detached matcher ends the scan for this point, so matchers before it are not
                // tried.
                if(pointConsumer.isDetached()) break;
                if(pointConsumer.matches(point)) {
                    points.remove(i);
                    // Stepping back keeps the point that shifted into this index from being
                    // skipped.
                    i--;
                    break;
                }
                j--;
            }
        }

        // With no current stack, unconsumed points stay in the list undelivered.
        if(currentState != null) {
            for(int i = 0, len = points.size(); i < len; i++) {
                currentState.addToTop(ScenePoint.toNative(points.get(i)));
            }
        }

        List<MapNode> newly_added = framePair.getFirst();
        List result = pipeline.takePendingChild();

        if(result != null) {
            NodeStack child = new NodeStack();
            child.pushAll(result);
            addNode(child);
        }

        for(int i = 0, len = newly_added.size(); i < len; i++) {
            newly_added.get(i).prepare();

            NodeStack mapEventStack = new NodeStack();
            mapEventStack.pendingEvent = newly_added.get(i);
            pipeline.render(mapEventStack);

            // Only nodes with status 0 are offered as the new current stack.
            if(newly_added.get(i).getStatus() == 0) {
                addNode(mapEventStack);
            }

            // This runs after addNode, so the current stack may already be the map event stack
            // just created.
            if(currentState != null){
                currentState.pendingEvent = newly_added.get(i);
                currentState.releaseTop();
            }
        }

        // Clearing the queue means each map node is processed only once.
        newly_added.clear();
    }

    public void addListener(Listener l) {
        this.listeners.add(l);
    }

    public void render(Canvas target) {
        pipeline.render(target);
    }

    /**
     * Builds the layout for the given bounds on the first call and attaches
     * the listeners' input nodes to it; later calls only update the bounds
     * and scale. The pipeline is rebuilt each time.
     */
    public void loadMap(Bounds screen, float yScale) {
        if(pipeline != null) {
            // The old render tree is reset before a new pipeline replaces it.
            pipeline.resetRenderTree();
        }
        if(map == null) {
            map = SceneBuilder.createEditorHandles(screen, yScale);
            // Matchers are collected only on the first call, so listeners added later never get
            // their matchers registered here.
            sprites.clear();
            for(int i = 0; i < listeners.size(); i++) {
                LayoutNode input = listeners.get(i).getInput();
                if(input != null) {
                    // Inputs are attached under the first child of the layout, which therefore
                    // needs at least one child.
                    input.setParent((LayoutNode) map.getChildren().get(0));
                    if(input.dimensions != null)
                        sprites.add(input.dimensions);
                }
            }

            pipeline = NodeBuilder.buildTree(map);
        } else {
            map.setRectBounds(screen);
            map.resolvedSize = yScale;

            // The pipeline is rebuilt on every call, not only when the layout is first created.
            pipeline = NodeBuilder.buildTree(map);
        }
    }
}
