/*
 * Static helpers that write quad and nine-slice geometry straight into an EffectDef or an Effect's
 * def. The two single-quad helpers emit six unindexed vertices with corner uvs and do not call
 * build; buildBevelBox emits sixteen indexed vertices, four per corner, sets indices and calls
 * build on the definition.
 */
package tfs.tfsgrs.rs.font2;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;

public class MeshUtils
{
  /**
   * Vertices form two triangles, (w,h)-(0,h)-(0,0) and (0,0)-(w,0)-(w,h), with uv 1 where a
   * coordinate is w or h and 0 where it is zero; indices are left untouched.
   */
  public static void setQuadSize(EffectDef e, float w, float h)
  {
    e.positions = new float[] {
      w,h,0,
      0,h,0,
      0,0,0,
      0,0,0,
      w,0,0,
      w,h,0
    };


    e.uvs = new float[] {
      1f, 1f,
      0f, 1f,
      0f, 0f,
      0f, 0f,
      1f, 0f,
      1f, 1f
    };
  }

  /**
   * Same layout as setQuadSize written into the Effect's def, with the uvs then passed through
   * GeometryUtils.flipV.
   */
  public static void setFrameSize(Effect quad, float w, float h)
  {
    EffectDef def = quad.def;
    def.positions = new float[] {
      w,h,0,
      0,h,0,
      0,0,0,
      0,0,0,
      w,0,0,
      w,h,0
    };

    def.uvs = new float[] {
      1f, 1f,
      0f, 1f,
      0f, 0f,
      0f, 0f,
      1f, 0f,
      1f, 1f
    };

    GeometryUtils.flipV(def.uvs);
  }

  public static void setFrameSizeFrom(Effect quad, Vector3 size)
  {
    setFrameSize(quad, size.x, size.y);
  }

  // Nine-slice box: fixed 10-unit corners, stretched edges and centre.
  public static void buildBevelBox(Effect result, float w, float h)
  {
    // Vertices 0-3 form the bottom-left 10 by 10 corner; 4-7 copy them up by h-10, 8-11 right by
    // w-10, and 12-15 both ways. For w 100 and h 50, vertex 14 lands at (100,50). Sizes under 20
    // make the corners overlap.
    List positions = new ArrayList();
    List uvs = new ArrayList();

    float u = 10f;
    float v = 10f;
    // Each corner covers 0.2 of the texture in both directions, so the far corners start at 0.8
    // (uIW, uIH).
    float uImage = 0.2f;
    float vImage = 0.2f;
    float iW = w - u;
    float iH = h - v;
    float uIW = 1-uImage;
    float uIH = 1-vImage;

    positions.add( new Vector3(0, 0, 0) );
    positions.add( new Vector3(u, 0, 0) );
    positions.add( new Vector3(u, v, 0) );
    positions.add( new Vector3(0, v, 0) );

    for(int i = 0; i < 4; ++i)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)positions.get(i), new Vector3(0,iH,0)) );
      positions.add(outer);
    }

    for(int i = 0; i < 4; ++i)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)positions.get(i), new Vector3(iW,0,0)) );
      positions.add(outer);
    }

    for(int i = 0; i < 4; ++i)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)positions.get(i), new Vector3(iW,iH,0)) );
      positions.add(outer);
    }

    float[] p = new float[positions.size()*3];
    for(int i = 0; i < positions.size(); ++i)
    {
      p[i*3] = ((Vector3)positions.get(i)).x;
      p[i*3+1] = ((Vector3)positions.get(i)).y;
      p[i*3+2] = ((Vector3)positions.get(i)).z;
    }

    uvs.add( new Vector3(0, 0, 0) );
    uvs.add( new Vector3(uImage, 0, 0) );
    uvs.add( new Vector3(uImage, vImage, 0) );
    uvs.add( new Vector3(0, vImage, 0) );

    for(int i = 0; i < 4; i++)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)uvs.get(i), new Vector3(0,uIH,0)) );
      uvs.add(outer);
    }

    for(int i = 0; i < 4; ++i)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)uvs.get(i), new Vector3(uIW,0,0)) );
      uvs.add(outer);
    }

    for(int i = 0; i < 4; ++i)
    {
      Vector3 outer = new Vector3();
      outer.set( VectorMath.add((Vector3)uvs.get(i), new Vector3(uIW,uIH,0)) );
      uvs.add(outer);
    }

    float[] t = new float[uvs.size()*2];
    for(int i = 0; i < uvs.size(); ++i)
    {
      t[i*2] = ((Vector3)uvs.get(i)).x;
      t[i*2+1] = ((Vector3)uvs.get(i)).y;
    }

    GeometryUtils.flipV(t);

    result.def.positions = p;
    result.def.uvs = t;
    // The first four pairs draw the corners; then the left edge (3,2,5,4), top (5,12,15,6), right
    // (11,10,13,12), bottom (1,8,11,2) and centre (2,11,12,5) stretch between them.
    short[] indices = {
      0, 1, 2,
      2, 3, 0,

      4, 5, 6,
      6, 7, 4,

      8, 9, 10,
      10, 11, 8,

      12, 13, 14,
      14, 15, 12,

      3, 2, 5,
      5, 4, 3,

      5, 12, 15,
      15, 6, 5,

      11, 10, 13,
      13, 12, 11,

      1, 8, 11,
      11, 2, 1,

      2, 11, 12,
      12, 5, 2,
    };

    result.def.indices = indices;
    result.def.build();
  }

  public static void buildBevelBoxFrom(Effect result, Vector3 size)
  {
    buildBevelBox(result, size.x, size.y);
  }
}
