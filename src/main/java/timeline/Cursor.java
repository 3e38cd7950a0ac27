/*
 * Adds deltas straight into a shared cell, so the owning track sees them.
 */
package timeline;

public class Cursor
{
private final Cell position;

public Cursor(Cell value)
{
	this.position = value;
}

public void advance(int d)
{
	this.position.value += d;
}
}
