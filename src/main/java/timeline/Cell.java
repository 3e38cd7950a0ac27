/*
 * Mutable int box shared by reference between a track's cell list and cursors.
 */
package timeline;

class Cell
{
int value;

public Cell()
{

}
}
