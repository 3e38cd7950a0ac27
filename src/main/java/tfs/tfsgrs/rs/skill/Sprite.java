/*
 * Represents a graphic identified by a key and folder. load builds a TexturePath from those and
 * loads a Session atlas through MapLoader. When a scale factor has been set, it then derives the
 * scale vector and bounding box. Finally it resolves the optional icon and _auv textures found in
 * the folder. The loaded flag changes only through markLoaded; load itself does not set it.
 */
package tfs.tfsgrs.rs.skill;

import java.util.ArrayList;
import java.util.List;

import scene.Timeline;
import core.NamedValue;
import game.level.assets.MapLoader;
import game.level.assets.TexturePath;
import tfs.tfsgrs.rs.w.frame.ListMerger;
import tfs.tfsgrs.rs.w.frame.SlotTable;
import tfs.tfsgrs.rs.w.view.Session;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.Assets;

/**
 * Sprite: a loadable graphic with key and folder, scale, bounding box,
 * icon texture, stat key, curves and child sprites.
 *
 * {@link #load()} loads its atlas through {@link MapLoader} and, unless
 * {@link #ended} is set, its icon textures.
 *
 * @see AbilityList
 */
public class Sprite {
    public String key;
    public String folder;
    private Session atlas;
    public Vector3 boundingBox;
    public Timeline image;

    private TextureRef iconRef;
    public String layer;

    public float angle = 360f;
    public Vector3 scale;
    /**
     * -1 means no factor: load then skips initBox and the bounding box, and scale multiplies
     * whatever value is stored.
     */
    public float scaleFactor = -1;

    public boolean mirrored = false;

    public boolean visible = false;
    public boolean hidden = false;

    public final NamedValue statKey = new NamedValue();
    public final CurveSet curves = new CurveSet();
    public final SlotTable tags = new SlotTable();
    private boolean loaded = false;
    public int frames = 1;

    public final AbilityList listeners = new AbilityList();


    public final List<Sprite> children = new ArrayList<>();
    public final ListMerger events = new ListMerger();
    public Sprite addChild(Sprite atlas) {
        this.children.add(atlas);
        return this;
    }

    /** When set, {@link #load()} skips loading the icons. */
    public boolean ended = false;
    public Sprite() {
    }

    public Sprite(List<Sprite> list) {
        list.add(this);
    }

    public void scale(float rate) {
        this.scaleFactor *= rate;
    }

    public int getStatIndex() {
        return this.statKey.getValue();
    }

    private float getRatio() {
        // Valid only after initBox has set scale; load scales the atlas size by the inverse of
        // this ratio.
        return this.scale.x / this.scaleFactor;
    }

    /**
     * Sets up {@link #scale} from the scale factor and the given bounds,
     * if the scale factor is positive.
     */
    public void initBox(Vector3 bounds) {
        // For example, factor 2 and an extent of 10 from bounds.maxXY() give a vector built from
        // 2, scaled by 10, then reduced by 1, ten percent of the extent. A factor of zero or below
        // leaves scale unchanged.
        if(this.scaleFactor > 0) {
            this.scale = new Vector3(this.scaleFactor);
            float extent = bounds.maxXY();
            this.scale.scale(extent);
            this.scale.subtractScalar(extent * 0.1f);
        }

    }

    public void setAtlas(Session atlas) {
        this.atlas = atlas;
    }

    public String getStatName() {
        return this.statKey.getName();
    }

    public void setScaleFactor(float layerScale) {
        this.scaleFactor = layerScale;
    }

    public TextureRef getIconRef() {
        return this.iconRef;
    }

    /**
     * Only builds a descriptor for MapLoader; nothing is written.
     */
    public TexturePath save() {
        TexturePath path = new TexturePath();
        path.fileName = this.key;
        path.directory = folder;
        path.frame = this;
        return path;
    }
    public void load() {
        // Returns early without a key or once an atlas is set, so repeated calls load only once.
        if(key == null ||
       getAtlas() != null) {
            return;
        }
        TexturePath path = save();
        setAtlas(MapLoader.load(path));
        this.getAtlas().renderable = this;
        if(scaleFactor != -1) {
            initBox(atlas.state.size());
            boundingBox = atlas.state
        .    size()
            .scale(1f/this.getRatio());
        }
        if(!ended) {
            loadIcons();
        }

    }

    public void loadIcons() {
        List<String> directoryFiles = Assets.listDir(folder);

        String iconPath = key + "_icon";
        // The icon is looked up as key + "_icon.png" in the folder listing; if absent, iconRef
        // keeps its earlier value, which is null until one is found.
        if(directoryFiles.contains(iconPath + ".png")) {
            iconRef = new TextureRef();
            iconRef.prefix = this.folder;
            iconRef.setName(iconPath);
            iconRef.extension = ".png";
            iconRef.resolveIndex();
        }

        TextureRef auvPath = new TextureRef();
        auvPath.prefix = this.folder;
        auvPath.setName(key+"_auv");
        auvPath.extension = ".png";
        // Requires the atlas to be set whenever this file is listed, since the resolved texture is
        // applied to getAtlas().
        if(directoryFiles.contains(auvPath.getName() + auvPath.extension)) {
            auvPath.resolveIndex();
            getAtlas().applyTexture(auvPath);
        }

    }

    public void markLoaded() {
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public Session getAtlas() {
        return atlas;
    }

    public Vector3 getDrawSize() {
        // Rounds each bounding box component up, so 3.2 becomes 4; boundingBox is set only by load
        // with a scale factor other than -1.
        return new Vector3(Math.ceil(boundingBox.x),
                Math.ceil(boundingBox.y),
                Math.ceil(boundingBox.z));
        }
}
