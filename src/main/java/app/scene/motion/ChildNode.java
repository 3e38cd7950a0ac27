/*
 * Pairs a skeleton with an optional Renderable: update advances the skeleton and then lets the
 * listener draw with the same counter, and render draws the skeleton.
 */
package app.scene.motion;

import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.w.contract.Renderable;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.Skeleton;
import tfs.tfsgrs.rs.skill.Sprite;

public class ChildNode
{
	private Scene owner;
	public Renderable listener;
	public Sprite context;
	public Skeleton scene;

	public Scene getOwner()
	{
		return owner;
	}

	public void update(Counter counter)
	{
		scene.update(counter);
		if (listener != null)
			this.listener.draw(counter);
	}

	public void setOwner(Scene owner)
	{
		this.owner = owner;
	}

	public void setListener(Renderable listener)
	{
		this.listener = listener;
	}

	public void render(Canvas canvas)
	{
		this.scene.draw(canvas);
	}
}
