/*
 * Holds one lazily created, shared set of UI texture references plus two gray tile sessions. Each
 * TextureRef field is built with the shared allTextures list. getInstance() constructs the object
 * and then runs loadTextures(). That method makes the tiles and gives each ref its file name. It
 * then walks that list to set the UI texture directory and the ".png" extension and to call
 * resolveIndex().
 */
package game.level.assets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.font2.Color;
import tfs.tfsgrs.rs.font2.Effect;
import tree.TreeNode;
import tfs.tfsgrs.rs.w.view.Session;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.resources.TexturePaths;

/**
 * 게임 이미지 모음.
 */
public class GameTextures {

	private static GameTextures instance = null;

	/**
	 * 배경용 이미지.
	 */
	public Session backgroundTile;

	/**
	 * HP바용 이미지.
	 */
	public Session hpBarTile;

	/**
	 * 모든 이미지에 대한 {@link TextureRef}들이 추가될 칸입니다.
	 */
	private final List allTextures = new ArrayList();

	/**
	 * 하얀색 바탕.
	 */
	public final TextureRef basicWhite = new TextureRef(this.allTextures);

	/**
	 * 투명한 바탕화면.
	 */
	public final TextureRef bbgNone = new TextureRef(this.allTextures);

	/**
	 * 버튼 배경 이미지.
	 */
	public final TextureRef buttonBg2 = new TextureRef(this.allTextures);

	/**
	 * Like every TextureRef field here, it is given allTextures, which must stay declared above
	 * these fields: field initializers run in order, so a list declared later would still be null
	 * at this point.
	 */
	public final TextureRef bb1 = new TextureRef(this.allTextures);

	public final TextureRef bb3 = new TextureRef(this.allTextures);

	public final TextureRef bb5 = new TextureRef(this.allTextures);

	/**
	 * 필터 버튼.
	 */
	public final TextureRef filterButton = new TextureRef(this.allTextures);

	/**
	 * 필터 버튼2.
	 */
	public final TextureRef filterButton2 = new TextureRef(this.allTextures);

	/**
	 * 필터 버튼3.
	 */
	public final TextureRef filterButton3 = new TextureRef(this.allTextures);

	/**
	 * 투명한 바탕.
	 */
	public final TextureRef basicTransparent = new TextureRef(this.allTextures);

	public final TextureRef bbg50 = new TextureRef(this.allTextures);

	/**
	 * 아이템 대표 아이콘.
	 */
	public final TextureRef itemIcon = new TextureRef(this.allTextures);

	public final TextureRef bbg50Blue = new TextureRef(this.allTextures);

	/**
	 * 장착된 상태를 나타내는 이미지.
	 */
	public final TextureRef bbg50Equipped = new TextureRef(this.allTextures);

	/**
	 * 화살 이미지.
	 */
	public final TextureRef arrow = new TextureRef(this.allTextures);

	/**
	 * HP바용 배경 이미지.
	 */
	public final TextureRef hpBarBackground = new TextureRef(this.allTextures);

	/**
	 * HP바용 이미지.
	 */
	public final TextureRef hpBar = new TextureRef(this.allTextures);

	/**
	 * 마나바용 이미지.
	 */
	public final TextureRef manaBar = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 화살표.
	 */
	public final TextureRef iconShapeArrow = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 마이너스.
	 */
	public final TextureRef iconShapeMinus = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 플러스.
	 */
	public final TextureRef iconShapePlus = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 포커스.
	 */
	public final TextureRef iconShapeFocus = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - HP.
	 */
	public final TextureRef iconShapeHp = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 코인.
	 */
	public final TextureRef iconShapeCoin = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 파도.
	 */
	public final TextureRef iconShapeWave = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - X.
	 */
	public final TextureRef iconShapeX = new TextureRef(this.allTextures);

	/**
	 * 아이콘 모양 - 최소화.
	 */
	public final TextureRef iconShapeMinimize = new TextureRef(this.allTextures);

	/**
	 * 싱글톤 패턴
	 */
	public static GameTextures getInstance() {
		// Construction and loading happen only on the first call; later calls return the same
		// instance without reloading.
		if (instance == null) {
			instance = new GameTextures();
			instance.loadTextures();
		}
		return instance;
	}

	/**
	 * 회색 개체 하나로 된 타일 텍스처를 만듭니다.
	 *
	 * @return 텍스처 Session 객체
	 */
	private Session createColoredTile() {

		// Builds a gray (0.5, 0.5, 0.5) effect with a 1 by 1 frame, stores it as the data of a new
		// tree node, and sets that node as the session's layer.
		Effect p = Effect.create();
		p.tint.copyFrom(Color.rgb(0.5f, 0.5f, 0.5f));
		tfs.tfsgrs.rs.font2.MeshUtils.setFrameSize(p, 1f, 1f);
		TreeNode c = new TreeNode();
		c.data = p;
		Session r = new Session();
		r.setLayer(c);
		return r;
	}

	/**
	 * Runs from getInstance() right after construction.
	 */
	private void loadTextures() {
		// 타일화 텍스처
		this.backgroundTile = createColoredTile();
		// Each tile gets its texture right after creation; the refs passed here are not yet named
		// or resolved, since that happens further down.
		this.backgroundTile.applyTexture(this.basicWhite);
		this.hpBarTile = createColoredTile();
		this.hpBarTile.applyTexture(this.hpBarBackground);

		// Name 초기화
		this.basicWhite.setName("basic_white");
		// Names are set before the loop below fills prefix and extension and calls resolveIndex(),
		// so each ref has all three in place when resolved.
		this.bbgNone.setName("bbgNone");
		this.buttonBg2.setName("buttonbg2");
		this.bb1.setName("bb1");
		this.bb3.setName("bb3");
		this.bb5.setName("bb5");
		this.filterButton.setName("filter_button");
		this.filterButton2.setName("filter_button_2");
		this.filterButton3.setName("filter_button_3");
		this.basicTransparent.setName("basic_transparent");
		this.bbg50.setName("bbg50");
		this.itemIcon.setName("itemRepresentiveIcon");
		this.bbg50Blue.setName("bbg50Blue");
		this.bbg50Equipped.setName("bbg50_equiped");
		this.arrow.setName("arrow");
		this.hpBarBackground.setName("hpBarBackground");
		this.hpBar.setName("hpBar");
		this.manaBar.setName("manaBar");
		this.iconShapeArrow.setName("icon_shape_arrow");
		this.iconShapeMinus.setName("icon_shape_minus");
		this.iconShapePlus.setName("icon_shape_plus");
		this.iconShapeFocus.setName("icon_shape_focus");
		this.iconShapeWave.setName("icon_shape_wave");
		this.iconShapeHp.setName("icon_shape_hp");
		this.iconShapeCoin.setName("icon_shape_coin");
		this.iconShapeX.setName("icon_shape_x");
		this.iconShapeMinimize.setName("icon_shape_minimize");

		// ID 초기화
		final String prefix = TexturePaths.uiTexturesDir;
		// Visits whatever refs allTextures holds, giving each the same directory and ".png"
		// extension before resolving it.
		for (Iterator it = this.allTextures.iterator(); it.hasNext(); ) {
			TextureRef tex = (TextureRef) it.next();
			tex.prefix = prefix;
			tex.extension = ".png";
			tex.resolveIndex();
		}
	}
}
