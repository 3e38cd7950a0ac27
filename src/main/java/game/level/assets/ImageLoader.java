/*
 * Lazily creates one shared holder for high-resolution images: the first getInstance() call
 * constructs it and runs initTextures(), which names the logo ref and then gives every ref in
 * bitmaps the high-res directory, a ".png" extension and a resolveIndex() call.
 */
package game.level.assets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.resources.TexturePaths;

/**
 * 이미지 로더.
 */
public class ImageLoader {

    private static ImageLoader instance = null;

    /**
     * 이미지에 대한 {@link TextureRef}들이 추가될 칸입니다.
     */
    private final List bitmaps = new ArrayList();

    /**
     * 게임 로고 이미지.
     */
    public final TextureRef logoTexture = new TextureRef(bitmaps);

    /**
     * 싱글톤 패턴
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
            instance.initTextures();
        }
        return instance;
    }

    /**
     * 이미지 초기화
     */
    private void initTextures() {
        // Name 초기화
        logoTexture.setName("gameLogoTowerDefense");

        // ID 초기화
        String prefix = TexturePaths.highResDir;
        // Refs reach this loop through the bitmaps list handed to their constructors.
        for (Iterator it = bitmaps.iterator(); it.hasNext(); ) {
            TextureRef tex = (TextureRef) it.next();
            tex.prefix = prefix;
            tex.extension = ".png";
            tex.resolveIndex();
        }
    }
}
