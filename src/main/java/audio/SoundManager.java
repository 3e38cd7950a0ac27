/*
 * Loads four WAV effects from the "sound" asset folder into one shared SoundPool and plays them by
 * id unless sound is disabled. Each construction stores the new object as the static instance, so
 * getInstance returns null until a SoundManager has been built.
 */
package audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

public class SoundManager {
	SoundPool soundPool;
	
	/**
	 * Each id stays -1 until its load succeeds, and the constructor assigns only the coin, rand,
	 * coin1 and explosion ids.
	 */
	public static int coinSoundId = -1, randSoundId = -1, explosionSoundId = -1, soundIdF = -1, coin1SoundId = -1, soundIdH = -1, soundIdI = -1, soundIdJ = -1;
	
	static ArrayList loadedSounds = new ArrayList();

	long lastPlayedMillis = 0;
	long pendingMillis = 0;
	
	public boolean soundEnabled = true;

	static SoundManager instance;
	
	public static SoundManager getInstance() {
		return instance;
	}

	public SoundManager(AssetManager am) {

		super();

		SoundManager.instance = this;
		
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

		// If any openFd fails, loading stops there and every later id keeps -1.
		try {
			AssetFileDescriptor descriptor = am.openFd("sound/" + "coin3.wav");
			coinSoundId = soundPool.load(descriptor, 1);
			
			descriptor = am.openFd("sound/" + "rand3.wav");
			randSoundId = soundPool.load(descriptor, 1);
			
			descriptor = am.openFd("sound/" + "coin1.wav");
			coin1SoundId = soundPool.load(descriptor, 1);
			
			descriptor = am.openFd("sound/" + "explosion1.wav");
			explosionSoundId = soundPool.load(descriptor, 1);
			
		} catch (IOException e1) {

		}
	}

	public void playSound(int soundId) {
		
		if(!soundEnabled){
			return;
		}
		
		// Plays at full volume on both channels, priority 0, with no loop and normal rate.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
	
	

}
