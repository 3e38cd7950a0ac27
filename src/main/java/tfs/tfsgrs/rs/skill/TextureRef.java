package tfs.tfsgrs.rs.skill;

import java.util.List;

import tfs.tfsgrs.rs.storage.TextureLoader;

/**
 * TextureRef: a named texture handle with deferred resolution.
 *
 * Holds a prefix, name and extension. The texture index is resolved
 * later via {@link #resolveIndex()}.
 */
public class TextureRef {
    public String prefix;
    /**
     * The index stays -1 until resolveIndex or setIndex runs.
     */
    int index = -1;
    String name;
    public String extension;

    public TextureRef() {}
    public TextureRef(List<TextureRef> root) {
        // The list must be non-null; the reference registers itself on construction.
        root.add(this);
    }

    /** @return the texture name without extension. */
    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** @return the texture index (-1 if unresolved). */
    public int getIndex() {
        return index;
    }

    /** Full path: prefix + name + extension. */
    public String getPath() {
        // Parts are joined with no separator, and an unset part appears as "null".
        return prefix + name + extension;
    }

    /** Resolve the path to a texture index via TextureLoader. */
    public void resolveIndex() {
        // Each call replaces the index with whatever TextureLoader returns.
        index = TextureLoader.loadTextureFromPath(getPath());
    }
}
