package game.level.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.TextureLoader;
import tfs.tfsgrs.rs.resources.TexturePaths;
import core.NamedValue;
import tfs.tfsgrs.rs.text.FileNames;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.font2.Effect;

/**
 * 아이콘 핸들러.
 */
public class IconRegistry {
	private static IconRegistry instance;

	/**
	 * 타일화 가능한 텍스처 목록.
	 */
	private final List allIcons = new ArrayList();

	/**
	 * 건물 벽 리스트. 이름에 building과 wall이 모두 들어간 텍스처들이 여기에 들어갑니다.
	 */
	public final List buildingWalls = new ArrayList();

	/**
	 * darkenYellow 텍스처 번호.
	 */
	public int darkenYellowId = -1;

	/**
	 * 텍스처 로드 완료 여부
	 */
	private boolean loaded = false;

	/**
	 * 디렉토리 - 타일화 가능한 텍스처.
	 */
	private String directory = TexturePaths.tilableTexturesDir;

	/**
	 * An exact name match wins. Otherwise the first icon whose name occurs inside the given name
	 * is used, so "stone_wall_2" matches an icon "stone_wall".
	 */
	private TextureRef findIcon(final String name) {
		for (final Object allIcon : allIcons) {
			final TextureRef g = (TextureRef) allIcon;
			if (name.equals(g.getName())) {
				return g;
			}
		}
		for (final Object allIcon : allIcons) {
			final TextureRef g = (TextureRef) allIcon;
			if (name.contains(g.getName())) {
				return g;
			}
		}
		return null;
	}

	public static IconRegistry getInstance() {
		if (instance == null) {
			instance = new IconRegistry();
		}
		return instance;
	}

	/**
	 * 개체에 아이콘을 할당합니다.
	 *
	 * @param object 개체 {@code Effect}
	 */
	public void assignIcon(final Effect object) {
		// assignIcon does not call loadIcons; if the list is empty, every object gets the
		// fallback.
		final TextureRef g = findIcon(object.title);
		if (g == null) {
			// The fallback is the arrow shape; this call creates and loads GameTextures if that
			// has not happened yet.
			object.addTexture(GameTextures.getInstance().iconShapeArrow);
		} else {
			object.addTexture(g);
		}
	}

	/**
	 * 디렉토리의 텍스처들을 한 번만 불러오고 건물 벽 목록을 채웁니다.
	 */
	public void loadIcons() {
		// The flag is set before loading, so a second call never repeats the work, even after a
		// failure partway.
		if (this.loaded) {
			return;
		} else {
			this.loaded = true;
		}

		// fill iconRegistry
		final ArrayList fileNames = FileNames.stripAll(Assets.listDir(this.directory));
		for (final Object fileName1 : fileNames) {
			final String fileName = (String) fileName1;
			final TextureRef ref = new TextureRef();
			ref.setName(fileName);
			ref.prefix = directory;
			ref.extension = ".png";
			ref.resolveIndex();
			this.allIcons.add(ref);
		}

		// find building walls
		for (Object allIcon : this.allIcons) {
			final TextureRef ref = (TextureRef) allIcon;
			if (ref.getName().contains("building") && ref.getName().contains("wall")) {
				final NamedValue wall = new NamedValue();
				// Each entry pairs the texture name with its resolved index.
				wall.set(ref.getName(), ref.getIndex());
				this.buildingWalls.add(wall);
			}
		}
		// Loaded directly by path, outside allIcons; the value is -1 until this line runs.
		this.darkenYellowId = TextureLoader.loadTextureFromPath(directory + "darkenYellow.png");
	}
}
