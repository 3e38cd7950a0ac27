/*
 * Manages the slots that bones can occupy in the owning scene. The constructor builds one slot per
 * paint node, one per keyframe that carries a kind121 child, and then six plain numbered slots.
 * map handles three kinds of event: kind33 moves a bone into a slot, kind56 registers one bone by
 * route index, and kind116 registers every child of the event's target scene. Each handled event
 * gets state 1.
 */
package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.math.Placement;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.ChildNode;
import app.scene.motion.Scene;
import scene2.SceneNode;

public class SlotManager extends BaseHandler {
	
	public final List slots = new ArrayList(); /* of BoneSlot */
	
	public final List bones = new ArrayList(); /* of ChildNode */
	
	
	public SlotManager(Scene scene) {
		
		for (SceneNode node : (List<SceneNode>) scene.getPaint().getNodes()) {
			
			BoneSlot slot = new BoneSlot();
			// The base slot's label is built from the bone index and its value is 0; for example,
			// bone index 4 gives "csSlotBone4".
			slot.label.set("csSlotBone" + node.getBone().index, 0);
			slot.attachment = node;
			this.slots.add(slot);
			
			List placements = node.getBone().keyframes;
			
			for (int i = 0 ; i < placements.size() ; i++) {
				Placement placement = (Placement) placements.get(i);
				
				// Only keyframes with a kind121 child become pose slots. Such a keyframe must also
				// have csType, then nType, with at least one child, or the chained lookup below
				// throws.
				if (placement.state.findChild(
						EntityTypes.kind121) == null) {
					continue;
				}
				
				BoneSlot poseSlot = new BoneSlot();
				
				TreeNode target = (TreeNode) placement.state.findChild(
						EntityTypes.csType).findChild(
								EntityTypes.nType).getChildren().get(0);
				
				poseSlot.label.set("csSlot " + target.state.getName(),
						target.state.getValue());
				
				poseSlot.attachment = node;
				poseSlot.pose = placement;
				
				this.slots.add(poseSlot);
				
			}
		}
		
		// Six generic slots labelled slot0 to slot5 with values 0 to 5. They have no attachment,
		// so attaching to one only sets its owner and label.
		for (int i = 0 ; i < 6 ; i++) {
			BoneSlot slot = new BoneSlot();
			slot.label.set("slot" + i, i);
			
			this.slots.add(slot);
			
		}
		
	}
	
	
	/**
	 * Matches by identity and returns the first slot owned by this bone, or null when the bone is
	 * in no slot.
	 */
	private BoneSlot findSlot(ChildNode bone) {
		
		for (int i = 0 ; i < this.slots.size() ; i++) {
			BoneSlot slot = (BoneSlot) this.slots.get(i);
			
			if (slot.owner == bone) {
				return slot;
				
			}
		}
		
		return null;
		
	}
	
	
	@Override
	public void draw(Counter counter) {
		
		
	}
	
	
	@Override
	public Node map(Node event) {

		TreeNode move = event.body.findChild(
				EntityTypes.kind33);
		
		if (move != null) {
			// The first int is an index into slots and the second an index into bones; both must
			// be valid for those lists.
			int slotIndex = move.ints[0];
			int boneIndex = move.ints[1];
			
			boolean attach = false;
			boolean detach = false;
			
			ChildNode bone = (ChildNode) this.bones.get(boneIndex);
			
			BoneSlot current = this.findSlot(bone);
			
			BoneSlot target = (BoneSlot) this.slots.get(slotIndex);
			
			// A bone that is in no slot is attached. A bone already in the target slot is only
			// detached, so repeating the same move toggles it. A bone in another slot leaves that
			// slot and then attaches to the target.
			if (current == null) {
				attach = true;
				
			} else if (target == current) {
				detach = true;
				
			} else {
				attach = true;
				detach = true;
				
			}
			
			// Detach runs before attach so the bone is out of its old slot and the owner's
			// children before it is added again.
			if (detach) {
				bone.setOwner((Scene) null);
				
				current.detach(bone);
				
				this.owner.children.remove(bone);
				
			}
			
			if (attach) {
				bone.setOwner(this.owner);
				
				target.attach((ChildNode) this.bones.get(boneIndex));
				
				this.owner.children.add(bone);
				
			}
			
			event.state = 1;
			
		} else {
			TreeNode added = event.body.findChild(
					EntityTypes.kind56);
			
			
			if (added != null) {
				ChildNode bone = this.owner.getLayout().unitController.getRouteAt(
						added.ints[0]);
				
				// A null route is not stored, but the event is still marked handled.
				if (bone != null) {
					this.bones.add(bone);
					
				}
				
				event.state = 1;
				
			} else if (event.body.findChild(
					EntityTypes.kind116) != null) {
				Scene source = event.target;
				
				this.bones.addAll(source.children);
				
				event.state = 1;
				
			}
		}
		
		return null;
		
	}
	
}
