/*
 * Fans a tree-node message out to every registered listener, but only when the message's target
 * child carries this router's scene node id as its first int. Frame updates go to all listeners
 * without any check.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.scene2.Listener;
import tfs.tfsgrs.rs.w.frame.Counter;

public class EventRouter implements Listener {
    private final List listeners = new ArrayList<>();
    protected final SceneNode node = new SceneNode();

    @Override
    public LayoutNode getInput() {
        return null;
    }

    @Override
    public NodeList getOutput() {
        return null;
    }

    @Override
    public void accept(TreeNode treeNode) {
        TreeNode target = treeNode.findChild(EntityTypes.targetId);
        if (target == null || target.ints ==null) return;
        // Only the first int of the target is compared. A message with no target child, or with a
        // target that has no int payload, is dropped. On a match, each listener receives the whole
        // message, not just the target.
        if (target.ints[0] != node.id) return;
        for (Listener listener : (List<Listener>) listeners) {
            listener.accept(treeNode);
        }
    }

    @Override
    public void update(Counter counter) {
        for (Listener listener : (List<Listener>) listeners) {
            listener.update(counter);
        }
    }

    protected void removeListener(Listener event) {
        this.listeners.remove(event);
    }

    protected void addListener(Listener subscriber) {
        listeners.add(subscriber);
    }
}
