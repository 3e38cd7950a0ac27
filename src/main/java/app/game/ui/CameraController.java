/*
 * Queues command trees handed to accept and applies them to the camera transform on the next
 * update, then empties the queue so each command acts once. A transform child with a position aims
 * the camera and copies that point into target. A keyInput child carries key, action and phase
 * ints: in phase 2, keys 105 and 111 tilt and actions 1 to 4 pick a unit direction. Action 5 flips
 * between rotating and moving. getInput and getOutput both return null.
 */
package app.game.ui;

import java.util.List;

import app.scene.LayoutNode;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.scene2.Listener;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;

public class CameraController implements Listener {

	public final RenderState camera = new RenderState();
	/**
	 * Filled by accept between frames and drained at the end of update.
	 */
	private final NodeList pendingCommands = new NodeList();
	/**
	 * When false a direction feed rotates the camera, when true it moves it; flipped by action 5.
	 */
	private boolean reversed = false;
	private final Session owner;
	/**
	 * The point the last transform command aimed the camera at.
	 */
	public final Vector3 target = new Vector3();
	
	{
		camera.transform.scale(15f, -15f, 15f);
		camera.transform.reset();
	}

	public CameraController(final Session owner) {
		this.owner = owner;
	}

	@Override
	public LayoutNode getInput() {
		return null;
	}

	@Override
	public void accept(TreeNode data) {
		pendingCommands.add(data);
	}

	@Override
	public void update(Counter group) {
		for (TreeNode pendingCommand : (List<TreeNode>) pendingCommands.getNodes()) {
			TreeNode transNode = pendingCommand.findChild(EntityTypes.transform);
			if (transNode != null) {
				// A transform child is expected to hold a position child, since paramsqq is
				// dereferenced without a null check.
				TreeNode paramsqq = transNode.findChild(EntityTypes.position);
				float[] params = paramsqq.floats;
				camera.transform.setTarget(new Vector3(params));
				target.set(new Vector3(params));
			}
			
			TreeNode button = pendingCommand.findChild(EntityTypes.keyInput);
			if (button != null) { 
				// ints hold key, action and phase
				int keyValue = button.ints[0];
				int actionValue = button.ints[1];
				int phase = button.ints[2];
				Vector3 feed = new Vector3();

				// Only phase 2 sets a tilt or a feed, so in any other phase feed stays zero and
				// the rotate or move block below is skipped.
				if (phase == 2) {
					switch (keyValue) {
						case 105:
							camera.transform.tilt(-15f);
							break;
							
						case 111:
							camera.transform.tilt(+15f);
							break;
					}

					switch (actionValue) {
						case 3:
							feed.set(-1f, 0f, 0f);
							break;
						case 4:
							feed.set(+1f, 0f, 0f);
							break;
						case 1:
							feed.set(0f, +1f, 0f);
							break;
						case 2:
							feed.set(0f, -1f, 0f);
							break;
					}
				}
				
				// This sits outside the phase check, so action 5 flips reversed in whatever phase
				// the command carries.
				switch (actionValue) {
					case 5:
						reversed = !reversed;
						break;
				}

				// Rotate by default, move when toggled
				if (feed.equalsComponents(0f, 0f, 0f) == false)
				{
					// For example, action 3 gives feed (-1,0,0), which turns about the z axis by
					// -13. Action 1 gives (0,1,0); x is zero, so it turns about the y axis by +13.
					// In reversed mode the same unit feed goes to move.
					if (reversed == false && feed.x != 0f) {
						camera.transform.rotate(new Vector3(0, 0, 1), feed.x * +13f);
					} else if (reversed == false) {
						camera.transform.rotate(new Vector3(0, 1, 0), feed.y * +13f);
					} else {
						camera.transform.move(feed);
					}
				}
			}
		}
		pendingCommands.clear();
	}

	@Override
	public NodeList getOutput() {
		return null;
	}

}
