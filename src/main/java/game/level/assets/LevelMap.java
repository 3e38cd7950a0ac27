package game.level.assets;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import io.MarkerCodec;
import grid.traversal.NavGrid;
import tfs.tfsgrs.rs.w.view.Session;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.PackedWriter;
import tfs.tfsgrs.rs.storage.StringCopy;
import tfs.tfsgrs.rs.text.TextFactory;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.BoundingBox;
import app.world.relation.SaveData;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.font2.Effect;

/**
 * 레벨의 맵.
 */
public class LevelMap {
    /**
     * 맵 이름.
     */
    public String mapName;
    /**
     * 디렉토리 주소.
     */
    public String mapDir;
    /**
     * 타일 맵.
     */
    public NavGrid tileMap;
    /**
     * 레벨 정보.
     */
    private Session session;
    /**
     * 저장된 맵 이름
     */
    public String savedName = "";
    /**
     * 아이콘 이미지.
     */
    public final TextureRef icon = new TextureRef();
    /**
     * 현재 플레이어의 상태.
     */
    public final SaveData mapState = new SaveData();
    /**
     * 난이도.
     */
    public int difficulty = -123;
    /**
     * 카메라 좌표 범위.
     */
    public final BoundingBox xBounds;
    /**
     * 카메라 좌표 범위.
     */
    public final BoundingBox yBounds;
    /**
     * 카메라 확대/축소 수준.
     */
    public final Vector3 zoom;

    /**
     * 생성한 맵을 주어진 목록에 추가하는 생성자.
     */
    public LevelMap(final List master) {
        // The chained constructor sets up the final zoom and bounds fields before this map is
        // added to master.
        this();
        master.add(this);
    }

    public LevelMap() {
        zoom = new Vector3(13.0f);
        xBounds = new BoundingBox();
        // Only yBounds gets explicit corners here (-500 and 500); load later copies both boxes
        // from the session state.
        yBounds = new BoundingBox(new Vector3(-500.0f), new Vector3(500.0f));
    }

    private void readMap(final PackedReader portal) {
        try {
            final DataInputStream is = portal.input;
            session = new Session();
            session.update(portal);
            // A boolean in the stream says whether collision data follows; when it is false,
            // tileMap stays as it was.
            if (portal.input.readBoolean()) {
                tileMap = new NavGrid();
                // The session must contain a node named "collide", whose mesh data is passed to
                // the grid.
                tileMap.readTagged(session.findNode("collide").def.positions, portal);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private static final MarkerCodec codec = new MarkerCodec(111);

    private void dispatch(final PackedReader portal) {
        // Only marker id 111 leads to readMap; any other id reads nothing more.
        switch (codec.readMarker(portal).tag) {
            case 111:
                readMap(portal);
                break;
        }
    }

    private TexturePath buildMapRef() {
        final TexturePath ref = new TexturePath();
        ref.fileName = mapName;
        ref.directory = mapDir;
        return ref;
    }

    private void requestMap() {
        final PackedReader portal = new PackedReader();
        portal.open(buildMapRef().fullPath());
        dispatch(portal);
    }

    /**
     * 이 맵의 세이브 파일 이름을 반환합니다.
     */
    private String savedMapName() {
        // For example, mapName "forest" gives "forest_savedMapInformation".
        return mapName + "_savedMapInformation";
    }

    /**
     * Needs a loaded session.
     */
    public List queryLayer(final String channel) {
        return session.getCurrentLayer().toSnapshot().findEffects(channel);
    }

    /**
     * 맵 로드.
     */
    public void load() {
        // A non-null session marks the map as loaded, so repeated calls do nothing.
        if (session == null) {
            buildMapRef();
            requestMap();
            // Runs after requestMap, which is what sets session.
            xBounds.copyFrom(this.session.state);
            yBounds.copyFrom(this.session.state);
        }
    }

    /**
     * 목록에 아이콘 이름이 있으면 맵 아이콘을 다시 설정합니다.
     *
     * @param iconName 사용되지 않습니다
     * @param iconList 아이콘 목록
     */
    public void refreshIcon(final String iconName, final List iconList) {
        // Compares the icon's current name, which updateIcon sets; iconName is not read.
        if (CollectionUtils.containsText(iconList, icon.getName())) {
            icon.resolveIndex();
        }
    }

    /**
     * 세이브된 게임 정보 읽기.
     *
     * @param fileNames 파일 이름 목록
     */
    public void loadSavedMap(final List fileNames) {
        // This is the same name that saveMapData writes to, so a save and a later load use one
        // file per map.
        final String name = savedMapName();
        if (CollectionUtils.containsText(fileNames, name)) {
            final PackedReader r = Assets.openReader(StringCopy.copyText(name));
            // If the reader did not open, mapState keeps its current values; close is called
            // either way.
            if (r.isOpen()) {
                mapState.read(r.input);
            }
            r.close();
        }
    }

    public Effect findObjectByName(final String str) {
        // Returns the first object in layer order whose name contains str, or null if there is
        // none; needs a loaded session.
        for (final Effect p : (List<Effect>) session.getCurrentLayer().getDescendantData())
            if (p.title.contains(str)) return p;

        return null;
    }

    /**
     * 플레이어가 이름을 지어준 세이브가 아닌 경우 {@code true}를 반환합니다.
     *
     * @return {@code savedName}이 {@code null}이거나 비어 있는 경우 {@code true}, 그 이외의 경우 {@code false}
     */
    public boolean hasNoName() {
        return savedName == null || savedName.equals("");
    }

    public Session getMapInfo() {
        return session;
    }

    public void saveMapData() {
        // The file is named after mapName, not savedName.
        final PackedWriter writer = TextFactory.createTextModel(StringCopy.copyText(savedMapName()));
        mapState.write(writer.output);
        writer.close();
    }

    public void updateIcon() {
        // The icon lives in the map directory under mapName + "_icon", for example "forest_icon"
        // with ".png".
        icon.prefix = mapDir;
        icon.extension = ".png";
        icon.setName(mapName + "_icon");
    }
}
