/*
 * Advances one scene per tick. It clears the jumping and grounded flags and moves the scene along
 * its velocity for the elapsed counter value. It then rescales the velocity by the ratio of the
 * distance moved to the distance planned. Finally it applies the history update and replaces
 * current with the contents of next.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;
import app.world.relation.Navigator;

public class FrameUpdater {
	
	private static final List hits = new ArrayList();
	
	private static final List contacts = new ArrayList();
	
	private static final List candidates = new ArrayList();
	
	private static final List scratch = new ArrayList();
	
	private static int sliceIndex = -1;
	
	private final Scene context;
	
	private boolean active = false;
	
	public int frameIndex = 0;
	
	
	final List outgoing = new ArrayList();
	
	final List current = new ArrayList();
	
	final List next = new ArrayList();
	
	
	public FrameUpdater(Scene scene) {
		this.context = scene;
		
	}
	
	public void update(Counter counter) {
		
		
		long l = counter.value;
		
		frameIndex = 0;
		
		context.timeline.jumping = false;
		context.timeline.grounded = false;
		
		Navigator navigator = context.getParent().services.state;
		
		Vector3 velocity = context.getHistory().getSecond();
		
		// A zero velocity skips movement and the velocity rewrite entirely.
		if (!velocity.equalsComponents(0, 0, 0)) {
			// The step is velocity times counter.value times 0.001; for example, velocity
			// (100,0,0) and a value of 16 give a step of (1.6,0,0).
			Vector3 step = velocity.copy().scale(l * 0.001f);
			
			Segment segment = new Segment();
			
			segment.start.set(context.getWorldTransform());
			segment.end.set(segment.start);
			segment.end.add(step);
			
			float length = segment.vector().length();
			
			Flags.jumping = false;
			Flags.grounded = false;
			
			if (segment != null) {
				
				// Contact handling is disabled: no contact normals are gathered.
				if (false) {
					List normals = null;
					
					for (int i = 0 ; i < normals.size() ; i++) {
						Vector3 normal = (Vector3) normals.get(i);
						
						if (normal.z > 0.5f) {
							context.timeline.jumping = true;
							context.timeline.pushes.set(normal);
							
						} else if (Math.abs(normal.z) < 0.3f) {
							context.timeline.grounded = true;
						}
					}
				}
				
				context.getLocalTransform().set(segment.end);
				
				Vector3 direction = segment.vector();
				float newLength = direction.length();
				
				float speed;
				// Guards the division. Speed is the velocity length scaled by newLength/length,
				// and the segment is unchanged between the two reads; for example, 1.6/1.6 keeps
				// the speed.
				if (length == 0f) {
					speed = 0f;
				} else {
					speed = newLength * velocity.length() / length;
				}
				
				// The direction is written back, scaled to that speed, into the same history
				// vector that supplied the velocity.
				context.getHistory().getSecond().set(direction).scaleToLength(speed);
			}
		}
		
		
		context.getHistory().applyUpdateFrom(counter, 1);
		
		// current becomes a copy of next after every update, and next itself is left as it is.
		current.clear();
		current.addAll(next);
		
	}
	
}
