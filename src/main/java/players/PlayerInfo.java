/*
 * Mutable record pairing a player name with its content string.
 */
package players;

public class PlayerInfo {
	
	public String name;
	public String content;

	public PlayerInfo() { }

}
