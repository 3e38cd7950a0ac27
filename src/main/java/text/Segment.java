/*
 * Measures a run of text by summing glyph widths scaled through the font by the width field, using
 * the default glyph for missing characters and keeping the tallest height; kind 2 measures as zero
 * and kind 4 returns the fixedSize array itself.
 */
package text;

import tfs.tfsgrs.rs.font.Font;
import tfs.tfsgrs.rs.font.Glyph;
import tfs.tfsgrs.rs.skill.TextureRef;

public class Segment
{
Font font;
float[] fixedSize;
float width = 50.0F;
String text = "";
int kind = 1;
TextureRef glyphs;

Segment(Font font,float width)
{
	this.font = font;
	this.width = width;
}

float[] measure()
{
	float[] size = {0.0F,0.0F};

	if(this.kind == 2)
		return size;

	if(this.kind == 4)
	{
		size = this.fixedSize;
	}
	else
	{
		for(int i=0; i<this.text.length(); i++)
		{
			char chr = this.text.charAt(i);

			Glyph item = this.font.getGlyph(chr);

			if(item == null)
				item = this.font.getDefaultGlyph();

			float[] worldSize = this.font.scaleGlyph(item,this.width);

			size[0] += worldSize[0];

			if(size[1] < worldSize[1])
			{
				size[1] = worldSize[1];
			}
		}
	}

	return size;
}
}
