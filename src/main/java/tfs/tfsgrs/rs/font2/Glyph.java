/*
 * Pairs one character's table entry with its Skeleton copy and font.
 */
package tfs.tfsgrs.rs.font2;

class Glyph
{
  final BitmapFont owner;
	tfs.tfsgrs.rs.font.Glyph charInfo;
	scene2.Skeleton drawable;

  Glyph(BitmapFont o)
  {
    owner = o;
  }
}
