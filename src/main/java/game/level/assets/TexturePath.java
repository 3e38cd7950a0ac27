package game.level.assets;

import tfs.tfsgrs.rs.skill.Sprite;

/**
 * 텍스처 주소 (디렉토리와 파일 이름).
 */
public class TexturePath {
	/**
	 * 파일 이름.
	 */
	public String fileName;

	/**
	 * 디렉토리 주소.
	 */
	public String directory;

	public Sprite frame;

	/**
	 * 텍스처 풀 주소 (디렉토리 + 파일 이름).
	 */
	public String fullPath() {
		// No separator is added, so directory must end with its own separator; a null part is
		// joined as the text "null".
		return directory + fileName;
	}
}
