/*
 * Holds a chain of cells for one stat. Cell 0 is set from a curve, and each later cell is filled
 * by copying its predecessor when the timeline flushes; attach hands out cursors onto single
 * cells.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.skill.StatCurve;

public class Track
{
StatCurve provider;
final private List cells = new ArrayList();
public NamedValue style;

public Track(Group group,TreeNode effect)
{
	group.members.add(this);
	this.style = effect.state;
	this.cells.add(new Cell());
}

public int lastValue()
{
	Cell tail = (Cell)this.cells.get(this.cells.size() - 1);

	return tail.value;
}

public Cursor attach(Item item,int index)
{
	// Grows cells so that index exists: with one cell and index 3, three cells are added.
	if(index >= this.cells.size())
	{
		int delta = index - this.cells.size();
		for(int i=0; i<delta + 1; i++)
		{
			this.cells.add(new Cell());
		}
	}

	Cell cell = (Cell)this.cells.get(index);

	Cursor cursor = new Cursor(cell);

	item.owners.add(this);

	item.index = index;

	return cursor;
}

void setOffset(int offset)
{
	if(this.provider != null)
	{
		Cell root = (Cell)this.cells.get(0);

		root.value = this.provider.evaluate(offset);
	}
}

void shiftFrom(int index)
{
	// Cell 0 is left to setOffset, and indices past the end are ignored.
	if(index != 0 && index < this.cells.size())
	{
		((Cell)this.cells.get(index)).value = ((Cell)this.cells.get(index - 1)).value;
	}
}

}
