package game.level.assets;

import java.util.List;

import tfs.tfsgrs.rs.font2.Effect;
import app.world.relation.Layer;
import app.scene.motion.NodeHolder;
import scene2.SkeletonFactory;
import tfs.tfsgrs.rs.w.view.Session;

/**
 * 맵 형성하기.
 */
public class MapPopulator {
	/**
	 * 맵 형성하기. 맵 정보를 불러오고 "visual" 개체마다 노드를 만들어 레이어 상태에 추가합니다.
	 *
	 * @param levelMap 맵 정보
	 * @param state    맵과 노드 목록을 담을 레이어
	 */
	public static void populateView(final LevelMap levelMap, final Layer state) {
		state.state.scene = levelMap;

		// Loading and icon assignment happen only for a map without a session; later calls reuse
		// it.
		if (levelMap.getMapInfo() == null) {
			levelMap.load();
			registerObjects(levelMap.getMapInfo());
		}
		// tileMap
		levelMap.tileMap.clearCounters();

		// nodes
		final List<Effect> nodes = levelMap.getMapInfo().getCurrentLayer().toSnapshot().findEffects("visual");
		for (int i = 0; i < nodes.size(); i++) {
			final Effect p = nodes.get(i);
			p.getMeshBuffer();
			final NodeHolder nm = new NodeHolder();
			nm.node = SkeletonFactory.buildFrom(p);
			// The name tag "<ts=t>" puts the node on top and "<ts=f>" puts it at the bottom; an
			// object with neither tag is still initialized, but its holder is dropped.
			if (p.title.contains("<ts=t>")) {
				state.state.overlays.add(nm);
			} else if (p.title.contains("<ts=f>")) {
				state.state.renderables.add(nm);
			}
		}
	}

	private static void registerObjects(final Session mapInfo) {
		for (final Effect p : (List<Effect>) mapInfo.getCurrentLayer().getDescendantData()) {
			IconRegistry.getInstance().assignIcon(p);
		}
	}
}
