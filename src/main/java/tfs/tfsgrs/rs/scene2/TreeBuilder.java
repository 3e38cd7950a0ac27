/*
 * Turns submitted tree nodes into load messages. submit queues nodes, and update drains the queue
 * in order through a state machine. In state 1 a node is copied as the root; a root without a
 * kind1 group is emitted at once, otherwise state 2 merges each later node's first child into that
 * group. Each emit places the node under the host's slot in a fresh ChannelSet and appends its
 * load packet to completed.
 */
package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;
import core.Ticker;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import app.scene.LayoutNode;
import tfs.tfsgrs.rs.w.frame.ChannelSet;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;

public class TreeBuilder implements Listener {
	
	public final List completed = new ArrayList(); /* of Message */
	
	private TreeNode root;
	
	private final NodeList pending = new NodeList();
	
	private ChannelSet builder = new ChannelSet();
	
	/**
	 * State 1 waits for a root, state 2 collects group members, and state 3 is transient and means
	 * the root is emitted now.
	 */
	private int state = 1;
	
	private final NodeList output = new NodeList();
	
	private Ticker frameTimer = new Ticker(3000, 2);
	
	private final Session host;
	
	
	public TreeBuilder(Session host) {
		this.host = host;
		
	}
	
	
	private void advance(TreeNode node) {
		
		switch (this.state) {
			case 1:
				
				this.root = node.copy();
				
				
				if (this.root.findInTree(EntityTypes.kind1) == null) {
					this.state = 3;
					
				} else {
					this.state = 2;
					
				}
				
				
				break;
				
			case 2:
				
				// In state 2 the first child of the incoming node is the key looked up among the
				// entries of the root's kind1 group.
				TreeNode child = (TreeNode) node.getChildren().get(0);
				
				TreeNode group = this.root.findInTree(EntityTypes.kind1);
				TreeNode match = group.findChild(child);
				
				if (match != null) {
					
					// On a match the child takes the entry's place: it moves under the group's
					// parent, adopts the entry's children, and the entry is removed from the
					// group.
					child.setParent(group.getParent());
					
					for (TreeNode grandChild : (List<TreeNode>) match
							.getChildren()) {
						
						grandChild.setParent(child);
						
					}
					
					group.removeChild(match);
					
				} else {
					
					// With no match, the kind72 children of the root's first child are searched.
					// The first one containing the key yields a copy of the whole root with its
					// kind72 and kind1 entries removed, the child and the found children moved in,
					// and a kind73 marker added. That copy is emitted while the root itself stays
					// in progress.
					TreeNode first = (TreeNode) this.root.getChildren().get(0);
					
					for (int i = 0 ; i < first.getChildren().size() ; i++) {
						TreeNode candidate = (TreeNode) first.getChildren().get(i);
						
						if (candidate.matches(EntityTypes.kind72)) {
							
							TreeNode found = candidate.findChild(child);
							
							if (found != null) {
								
								TreeNode copy = this.root.copy();
								
								TreeNode copyFirst = (TreeNode) copy.getChildren().get(0);
								
								copyFirst.removeChild(EntityTypes.kind72);
								copyFirst.removeChild(EntityTypes.kind1);
								
								child.setParent(copyFirst);
								
								for (TreeNode grandChild : (List<TreeNode>) found
										.getChildren()) {
									
									grandChild.setParent(child);
									
								}
								
								copyFirst.createChild(EntityTypes.kind73);
								
								this.emit(copy);
								
								// This break leaves only the for loop, not the switch.
								break;
								
							}
						}
					}
				}
				
				// Once the group is empty, it and the kind72 entries are removed from its parent
				// and the state becomes 3.
				if (group.getChildren().size() == 0) {
					group.getParent().removeChild(group);
					
					group.getParent().removeChild(EntityTypes.kind72);
					
					this.state = 3;
					
				}
				
				
				break;
				
		}
		
		
		// This check runs after the switch, so a root without a kind1 group, or one whose group
		// has just emptied, is emitted in the same advance call and the machine resets to state 1.
		if (this.state == 3) {
			this.emit(this.root);
			
			this.root = null;
			
			this.state = 1;
			
		}
		
	}
	

	private void emit(TreeNode node) {
		
		this.builder.addTo(this.host.getSlot(), node);
		
		this.completed.add(this.builder.toLoadPacket());
		// A fresh ChannelSet per emit keeps each message to a single node.
		this.builder = new ChannelSet();
		
	}
	
	
	private void process() {

		for (TreeNode node : (List<TreeNode>) this.pending.getNodes()) {
			this.advance(node);
			
		}
		
		// The queue is cleared after the loop, so each node is processed once; the frame timer
		// advances by a fixed 30 per update.
		this.pending.getNodes().clear();
		
		this.frameTimer.tick(30);
		
	}
	
	
	@Override
	public LayoutNode getInput() {
		
		return null;
		
	}
	
	
	@Override
	public void accept(TreeNode node) {
		
	}
	
	
	@Override
	public void update(Counter counter) {
		
		this.process();
		
	}
	
	
	public void submit(TreeNode node) {
		
		this.pending.add(node);
		
	}
	
	
	/**
	 * This is true only while a group is being collected, which is when root is set, so the
	 * hasKind checks short-circuit before touching a null root.
	 */
	public boolean isReady() {
		
		return this.state == 2;
		
	}
	
	
	public boolean hasKind147() {
		
		return this.isReady()
				&& this.root.findInTree(EntityTypes.kind147) != null;
		
	}
	
	
	public boolean hasKind6() {
		
		return this.isReady()
				&& this.root.findInTree(EntityTypes.kind6) != null;
		
	}
	
	
	public boolean hasKind5() {
		
		return this.isReady()
				&& this.root.findInTree(EntityTypes.kind5) != null;
		
	}
	
	
	@Override
	public NodeList getOutput() {
		
		return this.output;
		
	}
	
}
