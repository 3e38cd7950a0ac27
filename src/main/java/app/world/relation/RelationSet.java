/*
 * Keeps, for one center node, a link with a relation code to each other node of a NodeList,
 * rebuilt wholesale by update. Lookups and the filtered node lists read those codes: relation 2
 * feeds collectLinked and snapshot, 1 feeds getPrimaryNodes and 3 feeds getSecondaryNodes.
 */
package app.world.relation;

import java.util.ArrayList;
import java.util.List;

/** Relations of one center node to the other nodes of a NodeList. */
public class RelationSet
{
	public Node center;
	public int state = -1;
	public int kind = 1;
	
	private final List links = new ArrayList();
	private List collectLinked()
	{
		List nodes = new ArrayList();
		for (Object link : links) {
			RelationLink r = (RelationLink) link;
			if (r.relation == 2) {
				nodes.add(r.node);
			}
		}
		// With kind 2, the center itself is appended after the linked nodes.
		if (kind == 2) {
			nodes.add(center);
		}
		return nodes;
	}

	/** Returns 4 for the own index, the stored relation of a linked node, or -1 if the index is not linked. */
	public int findRelation(int nodeIndex) {
		// state holds the center's own index, so that index answers 4 without scanning the links.
		if (state != nodeIndex) {
			for (int idx = 0;idx < links.size();idx++) {
				RelationLink q = (RelationLink) links.get(idx);
				if (q.node.getIndex() == nodeIndex) {
					return q.relation;
				}
			}
			return -1;
		}
		return 4;
	}

	public List getPrimaryNodes() {
		List nodes = new ArrayList();
		nodes.add(center);
		for (Object link : links) {
			RelationLink r = (RelationLink) link;
			if (r.relation == 1) {
				nodes.add(r.node);
			}
		}
		return nodes;
	}

	void update(Node n, NodeList nodes)
	{
		this.center = n;
		// state is taken only on the first call; later calls keep the first index, and their
		// lookup result is discarded.
		if (state == -1) {
			this.state = nodes.indexOfNode(center);
		} else {
			nodes.indexOfNode(center);
		}
        
		links.clear();
		for (Object e1 : nodes.nodes) {
			Node n2 = (Node) e1;
            if (n2 != n) {
                RelationLink rl = new RelationLink(this);
                rl.node = n2;
                // Own kind 2 marks every link 2; otherwise a node of kind 2 gets 2 and any other
                // gets 3, e.g. own kind 1 with nodes of kind 1 and 2 yields 3 and 2.
                if (kind == 2) {
                    rl.relation = 2;
                }
                else {
                    if (n2.state.kind == 2) {
                        rl.relation = 2;
                    }
                    else {
                        rl.relation = 3;
                    }
                }
                links.add(rl);
            }
		}
	}

	List getSecondaryNodes() {
		List nodes = new ArrayList();
		for (Object link : this.links) {
			RelationLink r = (RelationLink) link;
			if (r.relation == 3) {
				nodes.add(r.node);
			}
		}
		return nodes;
	}

	NodeList snapshot() {
		NodeList nodeList = new NodeList();
		nodeList.nodes.addAll(collectLinked());
		return nodeList;
	}
}
