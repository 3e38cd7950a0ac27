/*
 * A slot that at most one ChildNode occupies at a time. Attaching copies the node's stat key into
 * activeLabel and hangs the slot's attachment on the scene root, using the pose frame when a pose
 * is set and the bone transform otherwise. Detaching acts only for the current owner and resets
 * the label and the root attachment.
 */
package tfs.tfsgrs.rs.scene2;

import core.NamedValue;
import tfs.tfsgrs.rs.math.Placement;
import app.scene.motion.ChildNode;
import scene2.SceneNode;

public class BoneSlot {
	
	SceneNode attachment;
	
	Placement pose;
	
	final NamedValue label = new NamedValue();
	
	public final NamedValue activeLabel = new NamedValue();
	
	ChildNode owner = null;
	
	
	void detach(ChildNode node) {
		
		if (this.owner == node) {
			this.activeLabel.set("", -1);
			
			// The owner's scene is used here, so the owner field must be cleared only afterwards.
			this.owner.scene.getRoot().attachTo(null, null);
			
			this.owner = null;
			
		}
		
	}
	
	
	void attach(ChildNode node) {
		
		this.owner = node;
		
		this.activeLabel.copyFrom(node.context.statKey);
		
		if (this.attachment != null) {
			
			if (this.pose == null) {
				node.scene.getRoot().attachTo(
						this.attachment,
						this.attachment.getBone().transform);
				
			} else {
				node.scene.getRoot().attachTo(
						this.attachment,
						this.pose.frame);
				
			}
		}
		
	}
	
}
