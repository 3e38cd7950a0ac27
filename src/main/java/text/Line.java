/*
 * Holds one row of laid-out text as ordered segments and caches their total width and tallest
 * height in extent. measure refreshes that cache before align, fitWidth and breakAt read it.
 * Wrapping moves segments between neighbouring lines: breakAt cuts off the overflowing tail,
 * fitWidth reports the spare room, and split gives up the leading segments that fit into it. A
 * kind 2 segment ends the line with a hard break.
 */
package text;

import java.util.ArrayList;
import java.util.List;

class Line
{
/**
 * Set by align: 0 for align 1, half the spare width for align 2, and all of the spare width for
 * any other value.
 */
float offset = 0.0F;
final float[] extent = new float[2];
final List segments = new ArrayList();
float spacing = 0.0F;
int align = 1;

public Line()
{

}

public Line copy()
{
	Line sibling = new Line();

	sibling.align = this.align;

	return sibling;
}

void addSegments(List nodes)
{
	this.segments.addAll(nodes);
}

void align(float width)
{
	this.measure();

	this.offset = 0.0F;

	if(this.align == 1)
		return;

	if(this.align == 2)
	{
		this.offset = (width - this.extent[0]) * 0.5F;
	}
	else
	{
		this.offset = width - this.extent[0];
	}
}

float fitWidth(float width)
{
	this.measure();

	if(!(this.extent[0] < width))
		return -1.0F;

	Segment lastSegment = this.lastSegment();

	if(lastSegment == null || lastSegment.kind == 2)
		return -1.0F;

	return width - this.extent[0];
}

int segmentCount()
{
	return this.segments.size();
}

public Segment lastSegment()
{
	return this.segments.size() == 0 ? null : (Segment)this.segments.get(this.segments.size() - 1);
}

/**
 * For example, widths 30, 40 and 50 with a width of 80 give back the first two segments; the
 * result is null if the first segment alone is too wide.
 */
List split(float width)
{
	int index = -1;
	float sum = 0.0F;

	for(int i=0; i<this.segments.size(); i++)
	{
		sum += ((Segment)this.segments.get(i)).measure()[0];

		if(sum > width)
			break;

		index = i;
	}

	if(index < 0)
		return null;

	List nodes = new ArrayList();

	for(int i=0; i<=index; i++)
		nodes.add((Segment)this.segments.get(i));

	for(int i=index; i>=0; i--)
	{
		this.segments.remove(i);
	}

	return nodes;
}

List breakAt(float pivot)
{
	this.measure();

	List nodes = new ArrayList();

	if(this.extent[0] == pivot)
		return nodes;

	if(this.extent[0] < pivot)
	{
		Segment lastSegment = this.lastSegment();
		if(lastSegment != null && lastSegment.kind == 2)
			return nodes;

		return null;
	}

	// first segment whose cumulative width exceeds the pivot, or -1
	int index = -1;
	float sum = 0.0F;

	for(int i=0; i<this.segments.size(); i++)
	{
		sum += ((Segment)this.segments.get(i)).measure()[0];

		if(sum > pivot)
		{
			index = i;
			break;
		}
	}

	// At least one segment stays on the line: with widths 100 and 20 and a pivot of 60, only the
	// 20 is given back.
	if(index == 0)
	{
		if(this.segments.size() <= 1)
			return nodes;

		index = 1;
	}

	for(int i=index; i<this.segments.size(); i++)
	{
		nodes.add((Segment)this.segments.get(i));
	}

	for(int i=this.segments.size()-1; i >= index; --i)
		this.segments.remove(i);

	return nodes;
}

void measure()
{
	this.extent[0] = 0.0F;
	this.extent[1] = 0.0F;

	for(int i=0; i<this.segments.size(); i++)
	{
		float[] sub = ((Segment)this.segments.get(i)).measure();

		this.extent[0] += sub[0];

		if(this.extent[1] < sub[1])
			this.extent[1] = sub[1];
	}
}
}
