/*
 * Holds a scene reference and a public count that starts at zero.
 */
package tfs.tfsgrs.rs.w.frame;

import app.scene.motion.Scene;

public class Tracker2 {
	
	public int count = 0;
	
	private final Scene context;
	
	
	public Tracker2(Scene scene) {
		this.context = scene;
		
	}
	
}
