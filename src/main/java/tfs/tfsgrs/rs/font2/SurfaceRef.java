/*
 * Holds one TextureRef in a public mutable field named material.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.skill.TextureRef;

public class SurfaceRef {
    public TextureRef material;
}
