/*
 * Draws a text label at a screen position, reusing its laid-out Element and laying the text out
 * again only when none exists or differsFrom reports a change.
 */
package tfs.tfsgrs.rs.w.frame;

import tfs.tfsgrs.rs.font.Element;
import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.math.Vector3;

public class Effect {
  Element element;
  public String text;

  public float weight;
  public long timer = 0;
  /**
   * Stays -1 until History sets 1 for a live entry or 3 for an expired one.
   */
  public int state = -1;

   public void apply(
    float depth,
    Canvas canvas,
    BitmapFont f,
    Vector3 vertex
  ) {
    if(this.element == null ||
      this.element.differsFrom(this.text, f)
    ) {
      f.center(this.text, 0f, vertex.x, 0f, vertex.y);
      f.penY = depth;
      this.element = f
        .layoutText(
          canvas,
          this.text,
          null
        );

      this.weight = f.getLineHeight();
    }

    // A depth change moves the existing layout by the difference: offsetY 2 and depth 5 translates
    // it by 3.
    if (this.element.offsetY != depth) {
      this.element.translate(
        0f,
        depth - this.element.offsetY,
        0f
      );
    }

    this.element.render((Counter) null);
    this.element.update(canvas);
  }
}
