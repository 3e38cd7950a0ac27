/*
 * Passes sound settings to the shared SoundManager: setLevel hands level to playSound, and
 * setEnabled sets soundEnabled.
 */
package tfs.tfsgrs.rs.storage;

import audio.SoundManager;

public class GameSettings {

    public static void setLevel(int level) {
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.playSound(level);
    }

    public static void setEnabled(boolean enabled) {
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.soundEnabled = enabled;
    }

}
