/*
 * Reads a session from the file at ref's full path, closes the reader, then relinks the current
 * layer's nodes before returning it.
 */
package game.level.assets;

import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.w.view.Session;

/**
 * 맵 로더.
 */
public class MapLoader {
	public static Session load(final TexturePath ref) {
		final PackedReader p = new PackedReader();
		p.open(ref.fullPath());
		final Session m = new Session();
		m.update(p);
		p.close();
		m.getCurrentLayer().relinkNodes();
		return m;
	}
}
