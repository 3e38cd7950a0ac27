/*
 * Lazily created singleton holding the wave table read from the packed file waveInfos under the
 * defense waves asset folder. The first getInstance call constructs it and loads it; when the file
 * is absent, the table stays empty.
 */
package tfs.tfsgrs.rs.l.wave;

import core.ByteReader;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.StringCopy;

public class WaveLoader {
	private static WaveLoader instance = null;
	private static final String basePath = StringCopy.copyString("arr_rs_srts/defense_waves/");
	public final WaveTable waves;
	private boolean loaded;

	public static WaveLoader getInstance() {
		if (instance == null) {
			instance = new WaveLoader();
			instance.load();
		}

		return instance;
	}

	public WaveLoader() {
		this.waves  = new WaveTable();
		this.loaded = false;
	}

	private void load() {
		// loaded is set before reading, so later calls never read the file again.
		if (!this.loaded) {
			this.loaded = true;
			if (Assets.dirContains(basePath, "waveInfos")) {
				PackedReader reader     = new PackedReader();
				StringBuilder pathString =  new StringBuilder(String.valueOf(WaveLoader.basePath));
				pathString.append("waveInfos");
				reader.open(pathString.toString());
				ByteReader br    = new ByteReader();
				br.setData(reader.readBytes());
				this.waves.read(br);
			}

		}
	}
}
