/*
 * A graph node that adds itself to the given NodeList when constructed and records its position
 * there as index. It applies the list owner's layout to its stats. NodeList.refreshNodes fills its
 * inputs, outputs and links from state.
 */
package app.world.relation;

import tfs.tfsgrs.rs.resources.Color4;
import tfs.tfsgrs.rs.w.view.Controller;

public class Node {
    public final Controller stats = new Controller();
    public final Color4 color = new Color4(1.0F, 1.0F, 1.0F, 1.0F);
    public final RelationSet state = new RelationSet();
    final NodeList inputs = new NodeList();
    final NodeList outputs = new NodeList();
    final NodeList links = new NodeList();
    int slot = -1;
    private final int index;

    public Node(NodeList list) {
        list.nodes.add(this);
        // The index is fixed at construction; clearing or reordering the list later does not
        // change it, and NodeList.containsId compares against this value.
        index = list.nodes.indexOf(this);
        stats.applyLayout(list.owner);
    }

    public NodeList getOutputs() {
        return outputs;
    }

    public int getIndex() {
        return index;
    }

}
