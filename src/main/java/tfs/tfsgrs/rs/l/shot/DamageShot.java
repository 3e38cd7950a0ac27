/*
 * Listener that, for each pair of scenes, queues on the first scene a link from it to the second
 * whose strength is the configured damage.
 */
package tfs.tfsgrs.rs.l.shot;

import tfs.tfsgrs.rs.w.frame.Link;
import tfs.tfsgrs.rs.w.frame.Listener;
import app.scene.motion.Scene;

public class DamageShot
		extends Listener {
	private int damage = 1;

	public DamageShot(int damage) {
		this.damage = damage;
	}

	@Override
	public void onPair(Scene player, Scene other) {
		Link link = new Link();
		link.strength = this.damage;
		link.from    = player;
		link.to = other;
		player.enqueueEvent(link);
	}
}
