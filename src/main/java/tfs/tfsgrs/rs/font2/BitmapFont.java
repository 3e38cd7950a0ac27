/*
 * Loads a grid bitmap font from a texture and a CSV of metrics, builds one shared mesh with a quad
 * per glyph cell, and gives each character its own Skeleton copy pointed at that glyph's vertex
 * offset. Text is placed through the pen fields penX and penY: the caller or center sets the pen,
 * setScale fixes the scale, and draw, drawStyled and layoutText place glyphs one after another,
 * advancing penX and stepping penY down on newline.
 */
package tfs.tfsgrs.rs.font2;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.TextureLoader;
import tfs.tfsgrs.rs.stats.Options;
import tfs.tfsgrs.rs.font.Element;
import tfs.tfsgrs.rs.font.Font;
import tfs.tfsgrs.rs.font.Glyph;
import scene2.SceneNode;
import scene2.Skeleton;
import scene2.SkeletonFactory;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Vector3;

public class BitmapFont
{
  private final List glyphs = new ArrayList();
  private float cellHeight = 1.0F;
  public float penX = 0.0F;
  public float penY = 0.0F;
  /**
   * Sentinel that no normal size equals, so the first setScale call with a real size recomputes
   * scale.
   */
  private float lastSize = -123.0F;
  private float scale = 1.0F;
  private final int lineLimit = 10;

  public final Font charTable = new Font();
  
  /**
   * Sums the scaled advances; characters missing from the table add nothing here, whereas
   * getAdvance falls back to the default glyph.
   */
  private float measureWidth(String s)
  {
    int i = s.length();
    float w = 0;
    for(int ix = 0; ix < i; ++ix)
    {
      char c = s.charAt(ix);
      Glyph g = charTable.getGlyph(c);
      if(g!= null)
        w += (g.size[0] * scale);
    }
    return w; 
  }

  /**
   * Loads filePath plus .png as the texture, with its pixel size written into texSize, and
   * filePath plus _data.csv as the metrics lines.
   */
  public BitmapFont(String filePath)
  {
    Vector3 texSize = new Vector3();
    int texId = TextureLoader.loadTexture(filePath+".png", texSize);
    int w = (int)texSize.x;
    int h = (int)texSize.y;
    List data = Assets.loadLines(filePath+"_data.csv");
    loadGlyphs(texId, w, h, data);
  }
   

  private void loadGlyphs(int texId, int texWidth, int texHeight, List data)
  {
    cellHeight = Integer.parseInt(CollectionUtils.lastValueAfterComma(data, "Cell Height"));
    float cellWidth = Integer.parseInt(CollectionUtils.lastValueAfterComma(data, "Cell Width"));

    float globalXOffset = Integer.parseInt(CollectionUtils.lastValueAfterComma(data, "Global X Offset"));
    float globalYOffset = Integer.parseInt(CollectionUtils.lastValueAfterComma(data, "Global Y Offset"));

    float imageWidth = texWidth;
    float imageHeight = texHeight;

    // Grid size truncates: a 512-pixel-wide image with 32-pixel cells gives 16 columns, and a
    // partial cell at the edge is ignored.
    int numCols = (int)(imageWidth / cellWidth);
    int numRows = (int)(imageHeight / cellHeight);
    int numGlyphs = numCols * numRows;

    float[] glyphWidths = new float[numGlyphs];
    int startChar = Integer.parseInt(CollectionUtils.lastValueAfterComma(data, "Start Char"));
    // Widths are read from the numGlyphs consecutive lines starting at the start character's Base
    // Width entry, so the CSV must list them in order without gaps.
    int idx = CollectionUtils.indexOfText(data, "Char "+Integer.toString(startChar)+" Base Width");

    for(int i = idx; i < idx+numGlyphs; ++i)
    {
      glyphWidths[i-idx] = Float.parseFloat(CollectionUtils.valueAfterComma(data, i));
    }

    float uStep = cellWidth/imageWidth;
    float vStep = cellHeight/imageHeight;

    EffectDef bef = new EffectDef();
    int layer = 0;

    // One quad per glyph cell, all appended into a single mesh.
    for(int i = 0; i < numGlyphs; ++i)
    {
      EffectDef frame = new EffectDef();

      float[] points = {
              0,0,0,
              glyphWidths[i],0,0,
              glyphWidths[i],cellHeight,0,
              0,cellHeight,0
            };

      frame.positions = points;

      // Column is i % numCols and row is i / numCols, so with 16 columns glyph 17 sits at column
      // 1, row 1. Bottom vertices (y 0) take v (row+1)*vStep, top ones row*vStep, and the right u
      // edge uses the glyph's own width rather than the full cell.
      float[] uvs = {
				(i % numCols)*uStep+(globalXOffset/imageWidth),((i/numCols)*vStep)+vStep+(globalYOffset/imageHeight),
        (i % numCols)*uStep+((glyphWidths[i]+globalXOffset)/imageWidth), ((i/numCols)*vStep)+vStep+(globalYOffset/imageHeight),
        (i % numCols)*uStep+((glyphWidths[i]+globalXOffset)/imageWidth), ((i/numCols)*vStep)+(globalYOffset/imageHeight),
        (i % numCols)*uStep+(globalXOffset/imageWidth), ((i/numCols)*vStep)+(globalYOffset/imageHeight)
      };

      frame.uvs = uvs;

      short[] indices = { 0, 1, 2, 2, 3, 0 };
      frame.indices = indices;

      frame.build();
      bef.append(frame);

      Glyph glyph = new Glyph();
      glyph.character = (char)( startChar+i);
      glyph.size[0] = glyphWidths[i];
      glyph.size[1] = cellHeight;
      // Records the glyph's first vertex index in the shared mesh: each quad adds 4 vertices, so
      // glyph 2 gets 8.
      glyph.x = layer;
      charTable.addGlyph(glyph);

      layer += frame.positions.length/3;
    }

    TextureRef texRef = new TextureRef();
    texRef.setIndex(texId);

    Effect effect = Effect.create(); 
    effect.def.copyFrom(bef);
    effect.def.explicitCount = 6;
    effect.textureRefs.add(texRef);

    Skeleton skt = SkeletonFactory.buildFrom(effect);

    for(int ix=0; ix < numGlyphs; ++ix)
    {
      // Each character gets its own copy of the shared Skeleton with the first part's layer set to
      // the glyph's vertex offset; charInfo.owner links the table entry to that copy for
      // drawStyled and layoutText.
      tfs.tfsgrs.rs.font2.Glyph glyph = new tfs.tfsgrs.rs.font2.Glyph(this); 
      glyph.charInfo = charTable.getGlyph( (char)(startChar+ix) );
      glyph.drawable = new Skeleton(skt);
      ((GlyphSlot) glyph.drawable.parts.get(0)).layer = glyph.charInfo.x;
      glyph.charInfo.owner = glyph.drawable;
      glyphs.add(glyph);
    }
  }

  public float getScale()
  {
    return scale;
  }

  public float getAdvance(char c)
  {
    Glyph g = charTable.getGlyph(c);
    if(g == null)
    {
      g = charTable.getDefaultGlyph();
    }
    return g.size[0]*scale;
  }

  /**
   * Maps a requested size onto the cell height: size 32 with cellHeight 64 gives 0.5. Repeating
   * the last size skips the division.
   */
  public void setScale(float size)
  {
    if(lastSize != size)
    {
      lastSize = size;
      scale = size / cellHeight;
    }
  }

  /**
   * Centres by line height vertically and measureWidth horizontally: y 0, height 40 and line
   * height 20 put penY at 10.
   */
  public void center(String text, float x, float width, float y, float height)
  {
    penY = y;
    penY += (height - getLineHeight()) / 2;
    penX = x;
    penX += (width - measureWidth(text)) / 2;
  }

  public void draw(Canvas ctx, String text)
  {
    drawStyled(ctx, text, null);
  }

  public void drawStyled(Canvas ctx, String text, SceneNode style )
  {
    // Kept so a newline returns the pen to the starting x.
    float marginX = penX;
    int len = text.length();
    for(int i = 0; i < len; ++i)
    {
      char c = text.charAt(i);
      Glyph g = charTable.getGlyph(c);
      // Characters absent from the table take the default glyph but are neither drawn nor
      // advanced; a newline is recognised only if '\n' has a table entry.
      if(g==null)
      {
        g = charTable.getDefaultGlyph();
      }
      else
      {
        if(g.character == '\n')
        {
          newLine();
          penX = marginX;
        }
        else
        {
          // This Skeleton is shared by every occurrence of the character, so it is moved, updated
          // and drawn before the next one repositions it.
          Skeleton drawable = g.owner;

          SceneNode sceneNode = drawable.getRoot();

          sceneNode.localTransform.origin.set(penX, penY, 0);
          sceneNode.localTransform.xAxis.set(scale, 0, 0);
          sceneNode.localTransform.yAxis.set(0, scale, 0);
          sceneNode.attachTo(style, null);
          drawable.update( (Counter)null );
          drawable.draw(ctx);
          
          ++Options.glyphsDrawn;

          penX += getAdvance(c);
        }
      }
    }
  }

  public Element layoutText(Canvas ctx, String text, SceneNode style)
  {
    Element result = new Element();
    result.setName(text);
    result.offsetY = penY;
    result.depth = scale;

    float marginX = penX;
    int len = text.length();
    for(int i = 0; i < len; ++i)
    {
      char c = text.charAt(i);
      Glyph g = charTable.getGlyph(c);
      if(g==null)
      {
        g = charTable.getDefaultGlyph();
      }
      else
      {
        if(g.character == '\n')
        {
          newLine();
          penX = marginX;
        }
        else
        {
          // Unlike drawStyled, each placement is a fresh copy, so the returned Element keeps every
          // glyph at its own transform.
          Skeleton model = new Skeleton(g.owner);
          if(g.x >= 0)
          {
            ((GlyphSlot) model.parts.get(0)).layer = g.x;
          }
          SceneNode sceneNode = model.getRoot();

          sceneNode.localTransform.origin.set(penX, penY, 0);
          sceneNode.localTransform.xAxis.set(scale, 0, 0);
          sceneNode.localTransform.yAxis.set(0, scale, 0);
          sceneNode.attachTo(style, null);
          result.addComponent(model);

          ++Options.glyphsLaid;
          
          penX += getAdvance(c);
        }
      }
    }
    return result;
  }


  public void newLine()
  {
    // Moves the pen down one scaled line.
    penY -= getLineHeight();
  }
  
  public boolean hasChar(char c)
  {
    return charTable.getGlyph(c) != null;
  }
  
  public float getLineHeight()
  {
    return cellHeight * scale;
  }
}
