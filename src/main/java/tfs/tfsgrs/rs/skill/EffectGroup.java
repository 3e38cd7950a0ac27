/*
 * Holds an ordered list of effects that can be filled from a packed file or from effect
 * definitions. The list is then fanned out to textures, ticked, or picked from one at a time.
 * Construction optionally registers the group in a caller's list. setPrefix and setSuffix must
 * come before load, which opens the joined path, checks the marker through readFrom and reads the
 * effect records. Once load has run, the applied flag turns addEffectDefs and addEffectDef into
 * no-ops, while addEffect still appends.
 */
package tfs.tfsgrs.rs.skill;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.EffectDef;
import io.MarkerCodec;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.storage.PackedReader;

/**
 * EffectGroup: a collection of {@link Effect} objects with a mode
 * value. Groups are registered into a provided list on construction.
 */
public class EffectGroup {
    public int mode = 4;

    /**
     * Shared by every group; readFrom compares the tag it reads with the same value passed here.
     */
    private static final MarkerCodec decoder = new MarkerCodec(12321);

    private int cursor = 0;
    private String suffix;
    private String prefix;
    private boolean applied = false;

    private final List<Effect> effects = new ArrayList<>();

    /** Registers into the provided list, if any. */
    public EffectGroup(List<EffectGroup> group) {
        if(group != null) group.add(this);
    }

    /**
     * Reads the effect count, then that many effects.
     */
    private void readEffects(PackedReader m) {
        try {
            // The count comes first; an IOException mid-loop stops reading, but effects already
            // added stay in the list.
            int amount = m.input.readInt();
            for(int i = 0; i < amount; i++) {
                Effect effect = new Effect();
                effect.read(m);
                effects.add(effect);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads effects from the file "prefix+suffix". Afterwards effect
     * definitions are no longer added.
     */
    public void load() {
        PackedReader reader = new PackedReader();
        reader.open(this.prefix + this.suffix);
        readFrom(reader);
        reader.close();

        // Set only after the read, so definitions added before load stay alongside the loaded
        // effects.
        applied = true;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addEffectDefs(List<EffectDef> defs) {
        if(applied) return;
        for(int i = 0; i < defs.size(); i++) {
            addEffectDef(defs.get(i));
        }
    }

    public void addEffectDef(EffectDef groupReader) {
        if(applied) return;
        Effect effect = Effect.create();
        // Each definition is copied into the def of a new Effect from Effect.create.
        effect.def.copyFrom(groupReader);
        effect.title = "devOnlyPMsetRendering";
        effects.add(effect);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }

    public void updateAll(TextureRef ref) {
        for (Effect apply : effects) {
            apply.addTexture(ref);
        }
    }

    public void renderAll(TextureRef renderer) {
        for (Effect effect : effects) {
            effect.appendTexture(renderer);
        }
    }

    /**
     * Reads the marker and reads the effects if it is 12321.
     */
    public void readFrom(PackedReader reader) {
        // Any other tag leaves the list unchanged and reads no effect records.
        switch(decoder.readMarker(reader).tag) {
            case 12321:
                readEffects(reader);
                break;
        }
    }

    /**
     * Picks an {@link Effect} from the group.
     */
    public Effect pickEffect() {
        Effect effect;
        // With two or more effects, the cursor is advanced and passed through Geometry.clamp2 with
        // bounds 0 and the last index before use. With one effect, that effect is returned and the
        // cursor is untouched. The list must not be empty, because get(0) then throws
        // IndexOutOfBoundsException.
        if(effects.size() > 1) {
            cursor++;
            cursor = Geometry.clamp2(cursor, 0, effects.size()-1);
            effect = effects.get(cursor);
        } else
        effect = effects.get(0);

        return effect;
    }

    public void applyMode() {
        switch(mode) {
            case 1:
                for(Effect effect : effects) {}
                break;
            case 2:
                for(Effect effect : effects) {}
                break;
            case 3:
                for(Effect effect : effects) {}
                break;
            case 4:
                for(Effect effect : effects) {}
                break;
        }
    }

    /** Ticks all child effects. */
    public void tick() {
        for(int i = 0; i < effects.size(); i++) {
            effects.get(i).getMeshBuffer();
        }
    }
}
