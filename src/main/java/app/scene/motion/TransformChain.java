/*
 * Holds vectors by reference, so a chain can drive vectors owned elsewhere, such as a node origin,
 * and pads missing indices on access.
 */
package app.scene.motion;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.frame.Counter;

/** Chain of vectors where each entry is advanced by the next one scaled by the elapsed time (e.g. position, velocity, acceleration). */
public class TransformChain
{
	private final List items = new ArrayList(3);

	public int count()
	{
		return items.size();
	}

	public Vector3 getOrGrow(int i)
	{
		int size = items.size();
		if (i >= size)
		{
			// Pads every missing index up to i: with size 1 and i 2, two vectors are added and
			// index 2 is returned.
			int ic = (i + 1) - size;
			for (int j = 0; j < ic; j++)
				items.add(new Vector3());
			return (Vector3) items.get(i);
		}
		else
			return (Vector3) items.get(i);
	}

	public void add(Vector3 vec)
	{
		items.add(vec);
	}

	public void applyUpdate(Counter counter)
	{
		float ts = ((float) (counter.value)) * 0.001f;
		int size = items.size();
		// Ascending order advances each entry with the next one before that one changes; with 20
		// elapsed the step is 0.02, and the last entry never changes.
		for (int i = 0; i < size - 1; i++)
			((Vector3) items.get(i)).add(((Vector3) items.get(i + 1)).copy().scale(ts));
	}

	public void applyUpdateFrom(Counter counter, int i)
	{
		float mult = ((float) (counter.value)) * 0.001f;
		int size = items.size();
		for (; i < size - 1; i++)
			((Vector3) items.get(i)).add(((Vector3) items.get(i + 1)).copy().scale(mult));
	}

	public Vector3 getFirst()
	{
		return getOrGrow(0);
	}

	public Vector3 getSecond()
	{
		return getOrGrow(1);
	}

	public Vector3 getThird()
	{
		return getOrGrow(2);
	}
}
