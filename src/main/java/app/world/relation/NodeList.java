/*
 * An ordered list of Node objects with an owning Scene. Every Node constructed with a list appends
 * itself to it, and the same type is used for each node's inputs, outputs and links lists.
 * refreshNodes updates each node's state and then rebuilds those three lists from it.
 */
package app.world.relation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.resources.Color4;
import tfs.tfsgrs.rs.resources.Colors;

public class NodeList {

    /**
     * Compares by identity and returns -1 when the node is not in the list.
     */
    public int indexOfNode(Node n) {
        for (int i = 0; i < nodes.size(); i++) {
            if (n == nodes.get(i)) return i;
        }
        return -1;
    }

    public Node getNode(int i) {
        return (Node) nodes.get(i);
    }

    void spawnNodes(int gridSize, Scene terrainModel) {
        for (int i = 0; i < gridSize; i++) {
            // The Node constructor appends the node to this list, so this adds gridSize nodes,
            // each with stats.scale set to 2.
            new Node(this).stats.scale = 2;
        }
    }

    void clearNodes() {
        nodes.clear();
    }

    void bindNodes() {
        for (int i = 0; i < nodes.size(); i++) {
            ((Node) nodes.get(i)).color.copyFrom((Color4) Colors.registry.get(i));
        }
    }

    public Scene owner;
    public List nodes = new ArrayList();

    /**
     * Matches on each node's recorded index rather than its list position; after clears, the two
     * can differ.
     */
    public boolean containsId(int id) {
        boolean found = false;
        for (int i = 0; i < nodes.size(); i++) {
            if (((Node) nodes.get(i)).getIndex() == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    void refreshNodes() {
        for (Node node : (List<Node>) nodes) {
            Node node1 = node;
            // The state is updated first, so the three lists rebuilt below reflect this update.
            node1.state.update(node1, this);
            node1.inputs.clearNodes();
            node1.outputs.clearNodes();
            node1.links.clearNodes();
            node1.inputs.nodes.addAll(node1.state.getPrimaryNodes());
            node1.outputs.nodes.addAll(node1.state.getSecondaryNodes());
            node1.links.nodes.addAll(node1.state.snapshot().nodes);
        }
    }

}
