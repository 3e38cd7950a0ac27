/*
 * Plain holder grouping a level's Provider, GameState and GameInitialization objects, with no
 * logic of its own.
 */
package game.level.assets;

import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.protocol.GameInitialization;

public class LevelBundle {
	public Provider shaderData;
	public GameState meshData;
	public GameInitialization nodeData;
}
