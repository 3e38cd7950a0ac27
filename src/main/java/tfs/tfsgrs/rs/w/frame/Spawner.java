/*
 * Drives a timed effect for a scene. When the scene first reaches state 2, it sets a level,
 * registers the scene as a dynamic blocker, sets its third history vector to (0,0,-30) and moves
 * it to state 3. After that, each update counts down timeLeft and zeroes the horizontal velocity.
 * It also spawns a spark actor at the scene whenever the 130-unit cooldown ticks.
 */
package tfs.tfsgrs.rs.w.frame;

import audio.SoundManager;
import core.Ticker;
import tfs.tfsgrs.rs.math.RandomVectors;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.pool.ObjectPool;
import tfs.tfsgrs.rs.storage.GameSettings;
import app.ui.ParticleEffects;
import app.scene.motion.Actor;
import app.scene.motion.Scene;

public class Spawner {
	
	private final Ticker cooldown = new Ticker(130, 0);
	
	private int timeLeft = 1000;
	
	private boolean spawned = false;
	
	
	public void update(Scene scene, Counter counter) {
		
		if (scene.getState() == 2 && !this.spawned) {
			GameSettings.setLevel(SoundManager.explosionSoundId);
			
			this.spawned = true;
			
			scene.getParent().services.state.dynamicBlockers.add(scene);
			
			scene.getHistory().getThird().set(0, 0, -30);
			
			scene.setState(3);
			
		}
		
		if (this.spawned) {
			this.timeLeft -= counter.value;
			
			scene.getHistory().getSecond().setXY(0, 0);
			
			// This is not latched: once timeLeft reaches zero, state 5 is set again on every later
			// update while sparks keep spawning.
			if (this.timeLeft <= 0) {
				scene.setState(5);
				
			}
			
			if (this.cooldown.tick(counter.value)) {
				Actor actor = new Actor(scene, ParticleEffects.getInstance().sparks);
				actor.getHead().set(scene.getWorldTransform());
				
				Vector3 pos = actor.getTransforms().getSecond();
				
				// Sparks start at a random planar offset of radius 5, with z fixed at 10.
				pos.setXYFrom(RandomVectors.randomPlanar(5f));
				pos.z = 10f;
				
				actor.setOffset(ObjectPool.getInstance().getRandomRotated());
				
				scene.getOwner().addLateEffect(actor);
				
			}
		}
		
	}
	
}
