package tfs.tfsgrs.rs.achievement;

/**
 * Individual achievement — one-shot unlock.
 */
public class Achievement {
    public int achievementId = -1;
    boolean unlocked = false;

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Attempts to unlock once.
     * @return true if this call unlocked it, false if it was already unlocked
     */
    public boolean unlockIfLocked() {
        // This returns true only on the transition from locked to unlocked, so callers can react
        // once.
        boolean was_locked = true;
        if(unlocked) {
            was_locked = false;
        } else {
            unlocked = true;
        }
        return was_locked;
    }
}
