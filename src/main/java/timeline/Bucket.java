/*
 * Holds the items at one timeline slot; update calls onChange on each of them in list order.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;

class Bucket
{
final List entries = new ArrayList();

void update()
{
	int count = this.entries.size();
	for(int i=0; i<count; i++)
	{
		Item momento = (Item)this.entries.get(i);
		momento.onChange();
	}
}
}
