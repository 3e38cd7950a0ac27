/*
 * Forwards requests to the MainActivity singleton: refresh shows the achievements, and setViewport
 * shows the waiting room with both integers passed through.
 */
package tfs.tfsgrs.rs.storage;

import tfs.tfsgrs.rs.MainActivity;

public class ScreenControl {

    public static void refresh()
    {
    	MainActivity activity = MainActivity.getInstance();
    	
    	activity.showAchievements();
    }
    
    public static void setViewport(int first, int second)
    {
    	MainActivity activity = MainActivity.getInstance();

    	activity.showWaitingRoom(first, second);
    }
    
}
