/*
 * Tracks a current layer tree read from packed data, together with the combined bounds of its
 * effects and their scene nodes in topological order. update reads a marker and, for kind 100,
 * reads a new layer from the same reader; setLayer and setEffectLayer install layers directly.
 * Each install recomputes the bounds and order, and applyTexture and findNode then act on the
 * current layer.
 */
package tfs.tfsgrs.rs.w.view;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.Effect;
import io.MarkerCodec;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.storage.PackedReader;
import tree.TreeNode;
import tree.TreeUtils;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.skill.TextureRef;

public class Session {
    private static final MarkerCodec MARKER_CODEC = new MarkerCodec(100);

    public final BoundingBox state;
    private final List ordered;
    private TreeNode currentLayer;
    public Sprite renderable;

    public Session() {
        this.ordered = new ArrayList();
        this.state = new BoundingBox();
    }

    private void createLayer(PackedReader reader) {
        this.currentLayer = new TreeNode();
        this.currentLayer.read(reader);
        setLayer(this.currentLayer);
    }

    public TreeNode getCurrentLayer() {
        return this.currentLayer;
    }

    public Effect findNode(String id) {
        return getCurrentLayer().toSnapshot().findEffect(id);
    }

    public void update(PackedReader reader) {
        // Marker kind 100 starts a new layer; other kinds are ignored.
        switch (MARKER_CODEC.readMarker(reader).tag) {
            case 100:
                createLayer(reader);
                return;
            default:
                return;
        }
    }

    public void setLayer(TreeNode layer) {
        this.currentLayer = layer;
        List chunks = new ArrayList();
        List items = layer.getDescendants();
        // The first effect's bounds replace state and later ones are merged in; with no
        // descendants state keeps its previous value.
        for (int idx = 0; idx < items.size(); idx++) {
            Effect item = ((TreeNode) items.get(idx)).data;
            if (idx == 0) {
                this.state.copyFrom(item.bounds);
            } else {
                this.state.merge(item.bounds);
            }
            chunks.addAll(item.scene.nodes);
        }
        // The order is rebuilt from scratch each time, so no nodes of an earlier layer remain.
        this.ordered.clear();
        this.ordered.addAll(TreeUtils.topoSort(chunks));
    }

    public void applyTexture(TextureRef texture) {
        // A null texture leaves every effect's textures as they are; otherwise each effect's
        // textures are replaced by this one.
        if (texture != null) {
            for (Effect item : (List<Effect>) this.currentLayer.getDescendantData()) {
                item.textureRefs.clear();
                item.addTexture(texture);
            }
        }
    }

    public void setEffectLayer(Effect effect) {
        TreeNode element = new TreeNode();
        element.data = effect;
        setLayer(element);
    }
}
