/*
 * Groups the data of one drawable effect: a mesh definition, one extra float per vertex, a scene,
 * a title, two named values, a text label, bounds and a tint. read fills these from a packed
 * stream in a fixed order behind a marker with tag 11111, remap rebuilds the mesh attributes as an
 * indexed set, and getMeshBuffer builds a MeshBuffer from the effect on first use. The texture
 * list keeps the sky in slot 0 and the grass in slot 1.
 */
package tfs.tfsgrs.rs.font2;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import scene2.Bone;
import scene2.SceneLoader;
import tfs.tfsgrs.rs.skill.TextureRef;
import core.NamedValue;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import io.MarkerCodec;
import tfs.tfsgrs.rs.math.BoundingBox;

public class Effect {
    private static final MarkerCodec codec = new MarkerCodec(11111);
    private MeshBuffer buffer;
    public final List textureRefs = new ArrayList();
    // Textures to apply
    // Raw mesh data
    public final EffectDef def = new EffectDef();
    public float[] extraFloats;
    // Scene
    public final SceneLoader scene = new SceneLoader();
    public String title = "";
    public final NamedValue primary = new NamedValue();
    public final NamedValue secondary = new NamedValue();

    public static Effect create() {
        Effect effect = new Effect();
        // A new effect's scene starts with one node from Bone.create().
        effect.scene.addNode(Bone.create());
        return effect;
    }

    public final TextLabel textLabel = new TextLabel();
    // Bounds
    public final BoundingBox bounds = new BoundingBox();
    // flat colour of the whole effect
    public final tfs.tfsgrs.rs.resources.Color4 tint = new tfs.tfsgrs.rs.resources.Color4(1.0f, 1.0f, 1.0f, 1.0f);

    private void readBody(PackedReader reader) {
        DataInputStream input = reader.input;
        // Fields are read in exactly this stream order; moving any call misaligns everything read
        // after it.
        def.read(reader);
        extraFloats = Assets.readFloatArray(input);
        // Read scene
        scene.read(reader);
        // Read rest
        title = Assets.readOptionalString(input);
        primary.load(reader);
        secondary.load(reader);
        textLabel.update(reader);
        bounds.read(input);
    }

    public MeshBuffer getMeshBuffer() {
        // Built on the first call and returned again on every later one.
        if (buffer == null) {
            buffer = new MeshBuffer(this);
        }
        return buffer;
    }

    public void read(PackedReader reader) {
        // Only tag 11111 reads the body; any other tag leaves every field unchanged.
        switch (codec.readMarker(reader).tag) {
            case 11111:
                readBody(reader);
            default:
                break;
        }
    }

    public void addTexture(TextureRef textureRef) {
        textureRefs.add(textureRef);
    }

    /**
     * The sky goes in the first texture slot, the grass in the second.
     */
    public void setSky(TextureRef textureRef) {
        // With an empty list the sky is appended and so becomes slot 0; otherwise slot 0 is
        // replaced.
        if (textureRefs.size() == 0) {
            textureRefs.add(textureRef);
        } else {
            textureRefs.set(0, textureRef);
        }
    }

    public void setGrass(TextureRef textureRef) {
        // With fewer than two entries the grass is appended, so it lands in slot 1 only if a sky
        // is already in slot 0; call setSky first.
        if (textureRefs.size() < 2) {
            textureRefs.add(textureRef);
        } else {
            textureRefs.set(1, textureRef);
        }
    }

    public void appendTexture(TextureRef textureRef) {
        if (textureRefs.size() == 1) {
            textureRefs.add(textureRef);
        } else {
            textureRefs.add(textureRef);
        }
    }

    public void remap() {
        // Remap all vertex attributes
        VertexIndexer remapper = new VertexIndexer();
        // Components per vertex are 3 for positions, 3 for normals, 2 for uvs, 4 for colours and 1
        // for the extra floats; the results are read back below by insertion order, so get(0) to
        // get(4) must follow this same order.
        remapper.addVertexData(def.positions, 3);
        remapper.addVertexData(def.normals, 3);
        remapper.addVertexData(def.uvs, 2);
        remapper.addVertexData(def.colors, 4);
        remapper.addVertexData(this.extraFloats, 1);
        // Finish deduplicating
        remapper.build();
        // Assign remap data
        def.positions = (float[]) remapper.remapped.get(0);
        def.normals = (float[]) remapper.remapped.get(1);
        def.uvs = (float[]) remapper.remapped.get(2);
        def.colors = (float[]) remapper.remapped.get(3);
        this.extraFloats = (float[]) remapper.remapped.get(4);
        // def now carries an index list, so getVertexCount counts indices unless explicitCount is
        // set.
        def.indices = remapper.indices;
    }

    public void fitBounds() {
        // Uses def.positions as they are at call time, so call it after any change to them.
        bounds.expandToFit(def.positions);
    }
}
