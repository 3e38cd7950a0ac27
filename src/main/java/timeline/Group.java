/*
 * Fans calls out to every member track: updateProviders looks up each track's curve by its style,
 * applyFrom evaluates that curve at a time into the track's first cell, and shiftFrom copies one
 * cell forward.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.skill.CurveSet;

public class Group
{
final public List members = new ArrayList();

public Group()
{

}

public int size()
{
	return this.members.size();
}

void shiftFrom(int index)
{
	int count = this.members.size();
	for(int i=0; i<count; i++)
	{
		Track track = (Track)this.members.get(i);
		track.shiftFrom(index);
	}
}

public void updateProviders(CurveSet source)
{
	int count = this.members.size();
	for(int i=0; i<count; i++)
	{
		Track track = (Track)this.members.get(i);
		track.provider = source.findCurve(track.style);
	}
}

public void applyFrom(int time)
{
	int count = this.members.size();
	for(int i=0; i<count; i++)
	{
		Track track = (Track)this.members.get(i);
		track.setOffset(time);
	}
}
}
