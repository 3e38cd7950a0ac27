/*
 * Draw slot for one glyph: a layer that BitmapFont sets to the glyph's vertex offset, its own
 * uniform data, and a mesh buffer shared with copies.
 */
package tfs.tfsgrs.rs.font2;

public class GlyphSlot
{
  public int layer = 0;
  public final UniformData shape;
  public final MeshBuffer material;
  
  public GlyphSlot(Effect effect)
  {
    shape = new UniformData(effect);
    material = effect.getMeshBuffer();
  }
  
  /**
   * Builds new uniform data from the other's but shares the same mesh buffer.
   */
  public GlyphSlot(GlyphSlot other)
  {
    layer = other.layer;    
    shape = new UniformData(other.shape);
    material = other.material;
  }

  public SlotGroup group;

  public void bind(SlotGroup group)
  {
    this.group = group;
  }

  public void draw(Canvas ctx)
  {
    shape.updateMatrices(ctx);
  }
  
  /**
   * Slots with the same material hash alike.
   */
  @Override
  public int hashCode()
  {
    return material.hashCode();
  }
}
