/*
 * Builds lines of word, space and hard-break segments from appended text, wraps them to a width
 * and draws them from a chosen first line downward. appendText only adds segments and sets dirty.
 * layout must run before draw, because it rewraps lines to bounds[0] and, through Line.align,
 * refreshes the extents and offsets that draw reads. Scrolling is kept as a first line index plus
 * scrollPosition, a height that grows negative downward from the top.
 */
package text;

import java.util.ArrayList;
import java.util.List;

import app.ui.Shapes;
import tfs.tfsgrs.rs.font.Font;
import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.Skeleton;

public class TextLayout
{
Skeleton scene;
/**
 * Width seen by the last layout, so layout can skip its work when nothing has changed.
 */
final float[] lastBounds = {-1.0F,-1.0F};
/**
 * Index 0 is the wrap width and index 1 is the visible height.
 */
final float[] bounds = new float[2];
/**
 * The first font supplies every segment that appendText makes and is the starting font in draw.
 */
public final List nodes = new ArrayList();
private int lineIndex = 0;
private float scrollPosition = 0.0F;
private final List lines = new ArrayList();
private float lineSpacing = 3.0F;
private boolean dirty = false;

private BitmapFont findNode(List list,Font targetChart)
{
	for(int i=0; i<list.size(); i++)
	{
		BitmapFont currentNode = (BitmapFont)list.get(i);
		if(currentNode.charTable == targetChart)
		{
			return currentNode;
		}
	}

	return null;
}

private float heightThrough(int index)
{
	float sum = 0.0F;

	if(index >= this.lines.size())
		return sum;

	for(int i=0; i<=index; i++)
	{
		((Line)this.lines.get(i)).measure();
		sum -= ((Line)this.lines.get(i)).extent[1];
	}

	return sum;
}

private int lineAt(float targetHeight)
{
	float top = 0.0F;

	for(int i=0; i<this.lines.size(); i++)
	{
		((Line)this.lines.get(i)).measure();

		float height = ((Line)this.lines.get(i)).extent[1];
		float bottom = top - height;
		float middle = top - height * 0.5F;

		if(i == 0)
		{
			if(targetHeight <= top && targetHeight >= middle)
				return i;

			if(targetHeight <= middle && targetHeight >= bottom)
				return i + 1;
		}
		else
		{
			if(targetHeight <= top && targetHeight >= bottom)
				return i + 1;
		}

		top = bottom;
	}

	if(targetHeight > 0.0F)
		return 0;

	if(lines.size() == 0)
		return 0;

	return this.lines.size() - 1;
}

private void clampLineIndex()
{
	if(this.lines.size() == 0)
	{
		this.lineIndex = 0;
	}
	else
	{
		this.lineIndex = Geometry.clamp(this.lineIndex,0,this.lines.size() - 1);
	}
}

/**
 * Finds the first line from which the rest fit in the height, summing from the bottom: heights 10,
 * 10 and 10 give 1 for 25 or 20, and 0 if all lines fit.
 */
private int lineForScroll(float bottom)
{
	float sum = 0.0F;

	for(int i=this.lines.size()-1; i>=0; i--)
	{
		sum += ((Line)this.lines.get(i)).extent[1];
		if(sum == bottom)
			return i;
		if(sum > bottom)
			return i + 1;
	}

	return 0;
}

/**
 * Caps lineIndex at the point where the last lines just fill the visible height.
 */
private void refreshLine()
{
	this.clampLineIndex();

	int lastLine = this.lineForScroll(this.bounds[1]);
	if(this.lineIndex > lastLine)
	{
		this.lineIndex = lastLine;
	}
}

private float totalHeight()
{
	float height = 0.0F;

	for(int i=0; i<this.lines.size(); i++)
	{
		((Line)this.lines.get(i)).measure();
		height += ((Line)this.lines.get(i)).extent[1];
	}

	return height;
}

public int getLineIndex()
{
	return this.lineIndex;
}

public void setWidth(float width)
{
	this.bounds[0] = width;
}

public void scrollLines(int delta)
{
	this.setLineIndex(this.lineIndex + delta);
}

public void appendText(String inputText)
{
	if(inputText.length() == 0)
		return;

	this.dirty = true;

	Line currentLine = null;

	if(this.lines.size() == 0)
	{
		currentLine = new Line();
		this.lines.add(currentLine);
	}
	else
	{
		currentLine = (Line)this.lines.get(this.lines.size() - 1);
	}

	StringBuilder wordBuf = new StringBuilder();

	// A word that ends the last line is taken back into the buffer, so text appended in pieces
	// joins into one word.
	Segment lastSegment = currentLine.lastSegment();

	if(lastSegment != null && lastSegment.kind == 1)
	{
		wordBuf.append(lastSegment.text);
		currentLine.segments.remove(lastSegment);
	}

	for(int i=0; i<inputText.length(); i++)
	{
		char chr = inputText.charAt(i);

		switch(chr)
		{
		case '\n':
		case ' ':
			if(wordBuf.length() > 0)
			{
				Segment segment = new Segment(
					((BitmapFont)this.nodes.get(0)).charTable,
					this.lineSpacing);

				segment.text = wordBuf.toString();

				currentLine.segments.add(segment);

				wordBuf.setLength(0);
			}

			Segment gapSegment = new Segment(
				((BitmapFont)this.nodes.get(0)).charTable,
				this.lineSpacing);

			gapSegment.text = String.valueOf(chr);

			if(chr == '\n')
			{
				gapSegment.kind = 2;

				currentLine.segments.add(gapSegment);

				currentLine = new Line();
				this.lines.add(currentLine);
			}
			else if(chr == ' ')
			{
				gapSegment.kind = 3;

				currentLine.segments.add(gapSegment);
			}
			continue;
		default:
			wordBuf = wordBuf.append(chr);

			// The last character flushes the pending word, since no space or break follows to do
			// it.
			if(i == inputText.length() - 1)
			{
				Segment segment = new Segment(
					((BitmapFont)this.nodes.get(0)).charTable,
					this.lineSpacing);

				segment.text = wordBuf.toString();

				currentLine.segments.add(segment);

				wordBuf = null;
			}
			continue;
		}
	}
}

public void draw(Canvas canvas,Bounds bounds)
{
	float x = 0.0F;
	float y = 0.0F;
	float scale = -1.0F;

	BitmapFont node = (BitmapFont)this.nodes.get(0);

	x = bounds.min.x;
	y = bounds.min.y;

	// Each line's height is subtracted before it is drawn, so the pen sits at the line's lower
	// edge.
	float ceiling = y + bounds.max.y;

	y = ceiling;

	for(int lidx=this.lineIndex; lidx<this.lines.size(); lidx++)
	{
		Line line = (Line)this.lines.get(lidx);

		float penX = x + line.offset;

		y -= line.extent[1];

		// Stops before the first line whose bottom reaches bounds.max.y below the top.
		if(ceiling - y >= bounds.max.y)
			break;

		for(int sidx=0; sidx<line.segments.size(); sidx++)
		{
			Segment segment = (Segment)line.segments.get(sidx);

			boolean refresh = false;

			if(node.charTable != segment.font)
			{
				node = this.findNode(
					this.nodes,
					segment.font);

				refresh = true;
			}

			if(scale != segment.width)
			{
				refresh = true;
			}

			if(refresh)
			{
				node.setScale(segment.width);
				scale = segment.width;
			}

			node.penX = penX;
			node.penY = y;

			// Kind 4 segments also draw a backdrop, created on first use, placed at the pen,
			// stretched to fixedSize and textured with glyphs; the segment's text is still drawn
			// after it.
			if(segment.kind == 4)
			{
				if(this.scene == null)
				{
					this.scene = Shapes.createBackdrop();
				}

				this.scene.getRoot().localTransform.origin.set(penX,y,0.0F);
				this.scene.getRoot().localTransform.xAxis.set(segment.fixedSize[0],0.0F,0.0F);
				this.scene.getRoot().localTransform.yAxis.set(0.0F,segment.fixedSize[1],0.0F);

				this.scene.update((Counter)null);

				this.scene.setTexture(segment.glyphs);

				this.scene.draw(canvas);
			}

			node.drawStyled(canvas,segment.text,null);
			penX += segment.measure()[0];
		}
	}
}

public void layout()
{
	// Skips the work when nothing has been appended since the last run and the width is unchanged.
	if(!this.dirty && this.lastBounds[0] == this.bounds[0])
	{
		return;
	}

	this.dirty = false;

	float width = this.bounds[0];

	this.lastBounds[0] = width;

	for(int i=0; i<this.lines.size(); i++)
	{
		Line line = (Line)this.lines.get(i);

		// The overflow goes to a new line inserted right after this one, which the loop visits
		// next and may break again.
		List larger = line.breakAt(width);

		if(larger != null && larger.size() != 0)
		{
			Line targetLine = line.copy();

			targetLine.addSegments(larger);

			this.lines.add(i + 1,targetLine);
		}

		float scale = 0.0F;

		// Pulls leading segments from the next line while room remains and no hard break ends this
		// line; an emptied next line is removed so the following one can be pulled from.
		while(true)
		{
			scale = line.fitWidth(width);
			if(scale > 0.0F)
			{
				if(i == this.lines.size() - 1)
					break;

				Line sourceLine = (Line)this.lines.get(i + 1);

				larger = sourceLine.split(scale);

				if(larger == null)
					break;

				line.addSegments(larger);

				if(sourceLine.segmentCount() == 0)
				{
					this.lines.remove(i + 1);
				}
			}
			else
			{
				break;
			}
		}

		line.align(width);
	}

	this.refreshLine();
}

public void clear()
{
	this.lines.clear();
}

public void setHeight(float height)
{
	this.bounds[1] = height;
}

public void setLineIndex(int lineIndex)
{
	this.lineIndex = lineIndex;

	this.clampLineIndex();

	// The scroll position becomes the chosen line's bottom edge.
	this.scrollPosition = this.heightThrough(this.lineIndex);
}

public int getLineCount()
{
	return this.lines.size();
}

public void scrollBy(float delta)
{
	this.scrollPosition += delta;

	this.lineIndex = this.lineAt(this.scrollPosition);

	this.clampLineIndex();

	// Snaps to the new first line's top edge; lineAt can give one past the end, which the clamp
	// above brings back into range.
	this.scrollPosition = this.heightThrough(this.lineIndex - 1);
}

public void setScrollPosition(float scrollPosition)
{
	this.scrollPosition = scrollPosition;

	int result = this.lineAt(this.scrollPosition);

	if(result != -1)
		this.lineIndex = result;
}

/**
 * The visible window: bounds[0] wide and bounds[1] tall, hanging down from the scroll position.
 */
public BoundingBox buildCaret()
{
	float anchorHeight = this.scrollPosition;

	BoundingBox caret = new BoundingBox();

	float caretHeight = this.bounds[1];

	caret.minCorner.set(0.0F,anchorHeight - caretHeight,0.0F);
	caret.maxCorner.set(this.bounds[0],anchorHeight,0.0F);

	return caret;
}

public void scrollToHeight(float h)
{
	this.setLineIndex(lineForScroll(h));
}

public BoundingBox buildScrollRect()
{
	BoundingBox scrollRect = new BoundingBox();

	scrollRect.minCorner.set(0.0F,-totalHeight(),0.0F);
	scrollRect.maxCorner.set(this.bounds[0],0.0F,0.0F);

	return scrollRect;
}

public void setLineSpacing(float lineSpacing)
{
	this.lineSpacing = lineSpacing;
}

}
