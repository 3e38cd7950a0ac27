/*
 * Reads a tree of effects from a packed stream and offers breadth-first views over it. read
 * accepts a node only when its marker tag is 100. It then reads the node's effect, a child count
 * and that many child nodes recursively, each child attaching itself to this node. getDescendants
 * walks the tree level by level, and the data and snapshot methods map that order onto effects.
 * relinkNodes joins the effects' bone hierarchies to match the tree.
 */
package tree;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.NodeList;
import io.Marker;
import io.MarkerCodec;
import scene2.Bone;
import tfs.tfsgrs.rs.storage.PackedReader;

public class TreeNode implements TreeItem {

	/**
	 * One codec is shared by every node, and its kind of 100 is the only tag read accepts.
	 */
	private static final MarkerCodec codec = new MarkerCodec(100);
	public Effect data;
	public List children = new ArrayList();
	public TreeNode parent;

	private void readChildren(PackedReader packedReader) {

		try {
			DataInputStream in = packedReader.input;
			data = new Effect();
			data.read(packedReader);
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				TreeNode node = new TreeNode();
				node.read(packedReader);
				// setParent also appends the node to this node's children, so children keep stream
				// order.
				node.setParent(this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public TreeNode getParent() {
		return this.parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
		parent.children.add(this);
	}

	public void read(PackedReader pr) {
		Marker m = codec.readMarker(pr);
		
		// Any other tag leaves data null and adds no children.
		switch(m.tag){
		case 100:
			readChildren(pr);
			break;
		}
	}

	@Override
	public List getChildren() {
		return children;
	}

	public List getDescendants() {

		List result = new ArrayList();

		List toExpand = new ArrayList();
		toExpand.add(this);
		// Each pass adds the current level, then gathers all of its children as the next level.
		// For example, a root with children A and B, and grandchild C under A, gives root, A, B,
		// C.
		while (toExpand.size() > 0) {
			result.addAll(toExpand);

			List expanding = new ArrayList();

			for (int i = 0; i < toExpand.size(); i++) {
				expanding.addAll(((TreeNode)toExpand.get(i)).children);
			}

			toExpand.clear();
			toExpand.addAll(expanding);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List getDescendantData() {

		List descendants = getDescendants();

		List result = new ArrayList();

		for (int i = 0; i < descendants.size(); i++) {
			result.add(((TreeNode) descendants.get(i)).data);
		}
		return result;
	}
	
	public NodeList toSnapshot(){
		NodeList states = new NodeList();
		states.effects.addAll(getDescendantData());
		return states;
	}

	/**
	 * Every effect's bones are linked by name before any linking across nodes. Then each child's
	 * first bone is parented to its parent's first bone, so every rig needs a bone at index 0.
	 */
	public void relinkNodes(){
		List items = getDescendants();
		
		for(int i = 0; i < items.size(); i++){
			TreeNode item = (TreeNode) items.get(i);
			item.data.scene.linkNodes();
		}
		
		for (int i = 0; i < items.size(); i++) {
			TreeNode parent = (TreeNode) items.get(i);
			for (int j = 0; j < items.size(); j++) {
				TreeNode child = (TreeNode) items.get(j);
				if (parent == child.getParent()) {
					((Bone)child.data.scene.nodes.get(0)).setParent(((Bone)parent.data.scene.nodes.get(0)));
				}
			}
		}
	}

	@Override
	public Object getParentNode() {
		return getParent();
	}
}
