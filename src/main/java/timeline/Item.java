/*
 * Timeline entry whose index stays -1 until Track.attach sets it; onChange does nothing here.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;

public class Item
{
public int key;
int index = -1;
final List owners = new ArrayList();
public int priority;

public Item()
{

}

int getIndex()
{
	return this.index;
}

public void onChange()
{


}
}
