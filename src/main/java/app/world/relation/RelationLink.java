/*
 * Pairs one other node with its relation code toward the owning set, -1 until assigned.
 */
package app.world.relation;

class RelationLink
{
	Node node;
	final RelationSet owner;
	int relation;
	
	RelationLink(RelationSet owner)
	{
		this.owner = owner;
		this.relation = -1;
	}
}
