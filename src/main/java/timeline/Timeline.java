/*
 * Stores items in buckets indexed by slot and records the lowest slot changed since the last
 * flush. flush then walks every slot from there to the end. For each slot it first makes each
 * track in the group copy the previous cell into that slot, then notifies that slot's items, so
 * values carry forward in slot order.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;

public class Timeline
{
	final List entries = new ArrayList();
	private boolean dirty = false;
	private int pendingStart = -1;
	private void applyFrom(Group group,int index)
	{
		int count = this.entries.size();
		for(int i=index; i<count; i++)
		{
			group.shiftFrom(i);
			((Bucket)this.entries.get(i)).update();
		}

	}

	public Item findEntry(int index,int priority)
	{
		if(index >= this.entries.size())
			return null;

		Bucket bucket = (Bucket)this.entries.get(index);
		List items = bucket.entries;
		int count = items.size();

		for(int i=0; i<count; i++)
		{
			Item item = (Item)items.get(i);
			if(item.key == priority)
				return item;
		}

		return null;
	}

	public Item add(Item item,boolean allowDuplicate)
	{
		int index = item.getIndex();
		int size = this.entries.size();

		// Grows the bucket list to cover the index: with size 2 and index 5, four buckets are
		// added. The item must already be attached, since index -1 has no bucket.
		if(index >= size)
		{
			int delta = index - size;
			for(int i=delta; i>=0; i--)
				this.entries.add(new Bucket());
		}

		Bucket bucket = (Bucket)this.entries.get(index);
		List items = bucket.entries;
		Item existing = null;
		if(allowDuplicate)
			existing = this.findEntry(index,item.key);

		if(existing == null)
		{
			items.add(item);
			this.markDirty(index);
		}

		return existing;
	}

	public void markDirty(int index)
	{
		if(!this.dirty)
		{
			this.dirty = true;
			this.pendingStart = index;
        	return;
		}

		if(this.pendingStart > index)
		{
			this.pendingStart = index;
		}
	}

	public void remove(Item item)
	{
		int index = item.getIndex();
		((Bucket)this.entries.get(index)).entries.remove(item);
		this.markDirty(index);
	}

	public void flush(Group group)
	{
		if(!this.dirty)
			return;

		this.applyFrom(group,this.pendingStart);
		this.dirty = false;
	}
}
