/*
 * Groups child renderables under one parent node. Each frame it feeds every node from the owner
 * scene's clock to all children and then draws them in insertion order. Subclasses add children in
 * the initModules, initState and initExtras hooks, which the constructor runs in that order.
 */
package tfs.tfsgrs.rs.effect;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import game.entity.Batch;
import game.entity.ItemGroup;
import tfs.tfsgrs.rs.w.contract.Renderable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.ChildNode;
import app.scene.motion.Scene;

public class CompositeModule implements Renderable {
	protected final List modules;
	protected final ChildNode context;
	protected final ItemGroup drawState;
	private final Batch eventState;
	public CompositeModule(ChildNode context) {
		this.modules = new ArrayList();
		this.drawState = new ItemGroup();
		this.eventState = new Batch();

		this.context = context;
		// These hooks run inside this constructor, before any subclass field initializers, so they
		// must not rely on subclass fields.
		initModules();
		initState();
		initExtras();
		// Merging runs only once. A module added after construction is still mapped and drawn, but
		// its bounds and outline items never reach this group's lists.
		mergeChildren();
	}
	private void mergeChildren() {
		final List drawItems;

		drawItems = drawState.items;
		for (int i = 0; i < modules.size(); i ++ ) {
			final Renderable r = (Renderable)modules.get(i);
			drawItems.addAll(r.getBounds().items);
			eventState.items.addAll(r.getOutline().items);
		}
	}
	protected void initState() { }
	@Override
	public void setStyle(ByteWriter buffer) { }
	@Override
	public void setColor(ByteReader buffer) { }
	@Override
	public void draw(Counter t) {
		final Scene scene;

		scene = context.getOwner();
		if (scene != null) {
			final List frames = scene.clock.getList();
			for (int i = 0; i < frames.size(); i ++ ) {
				map((Node) frames.get(i));
			}
		}
		for (int i = 0; i < modules.size(); i ++ ) {
			((Renderable)modules.get(i)).draw(t);
		}
	}
	protected void addModule(Renderable m) {
		modules.add(m);
	}
	@Override
	public Node map(Node f) {
		for (int i = 0; i < modules.size(); i ++ ) {
			((Renderable)modules.get(i)).map(f);
		}
		return null;
	}
	protected void initModules() { }
	protected void initExtras() { }
	@Override
	public ItemGroup getBounds() {
		return drawState;
	}
	@Override
	public Batch getOutline() {
		return eventState;
	}
}
