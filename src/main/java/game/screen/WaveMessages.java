/*
 * Formats the wave start text; for example, waveBegunText(3) gives "Wave 3 has begun".
 */
package game.screen;

public class WaveMessages {

    public static final String waveBegunText(int waveNum) {
        return "Wave " + waveNum + " has begun";
    }

}
