/*
 * Lazily builds one shared set of bitmap fonts from the fonts directory: the first getInstance()
 * call constructs the set and loads the fonts, and later calls return the same set unchanged.
 */
package game.level.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.resources.TexturePaths;

/**
 * 폰트 모음.
 */
public class FontSet {

	private static FontSet instance = null;

	/**
	 * 번호가 매겨진 폰트.
	 */
	public BitmapFont font1, font2, font3, font6, font6Alt, font7;
	/**
	 * 이름이 부여된 폰트.
	 */
	public BitmapFont titleFont, bodyFont;

	/**
	 * 모든 폰트에 대한 {@link BitmapFont}들이 추가될 칸입니다.
	 */
	private final List fontList = new ArrayList();

	/**
	 * 싱글톤 패턴
	 */
	public static FontSet getInstance() {
		if (instance == null) {
			instance = new FontSet();
			instance.loadFonts();
		}
		return instance;
	}

	private void loadFonts() {
		// 디렉토리 주소
		final String prefix = TexturePaths.fontsDir;

		// 번호 매겨진 폰트들
		this.font1 = new BitmapFont(prefix + "font1");
		this.fontList.add(this.font1);
		this.font2 = new BitmapFont(prefix + "font2");
		this.fontList.add(this.font2);
		this.font3 = new BitmapFont(prefix + "font3");
		this.fontList.add(this.font3);
		this.font6 = new BitmapFont(prefix + "font6");
		this.fontList.add(this.font6);
		this.font7 = new BitmapFont(prefix + "font7");
		this.fontList.add(this.font7);
		// font6Alt is a separate BitmapFont built from the same "font6" file as font6.
		this.font6Alt = new BitmapFont(prefix + "font6");
		this.fontList.add(this.font6Alt);

		// titleFont and bodyFont alias font1 and font6 rather than loading new fonts, so fontList
		// and preferredFonts hold those objects more than once.
		this.titleFont = this.font1;
		this.fontList.add(this.titleFont);
		this.bodyFont = this.font6;
		this.fontList.add(this.bodyFont);

		this.preferredFonts.add(this.titleFont);
		this.preferredFonts.add(this.bodyFont);
		this.preferredFonts.add(this.font1);
		this.preferredFonts.add(this.font6);
	}

	/**
	 * Initialized at construction, so it exists before getInstance() calls loadFonts(), even
	 * though it is declared after that method.
	 */
	public final List preferredFonts = new ArrayList();
}
