/*
 * Acts as a single Renderable for the handler modules of one host. Subclasses register modules in
 * the constructor hooks initExtras, initModules and initState, which run after the slot manager
 * exists. addModule sets each module's owner before storing it. After the hooks, the modules'
 * bounds and outline items are copied once into the group's lists. Each draw first maps every host
 * clock node to all modules, then draws them.
 */
package tfs.tfsgrs.rs.effect;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import game.entity.Batch;
import game.entity.ItemGroup;
import io.MarkerCodec;
import tfs.tfsgrs.rs.w.contract.Renderable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.scene2.SlotManager;
import app.scene.motion.Scene;

/**
 * Runs a list of handler modules for one host scene and forwards
 * serialization, nodes and updates to them.
 */
public class ModuleGroup implements Renderable {
	protected final Scene host;
	protected final List modules;
	private final ItemGroup drawState;
	private final Batch eventState;
	public final SlotManager effects;

	/**
	 * Every group shares this one codec, and its tag frames each group's block in the stream.
	 */
	private final static MarkerCodec dispatcher =
		new MarkerCodec(0x6f);
	public ModuleGroup(Scene host) {
		this.modules = new ArrayList();
		this.drawState = new ItemGroup();
		this.eventState = new Batch();

		this.host = host;
		this.effects = new SlotManager(host);
		initExtras();
		initModules();
		initState();
		mergeOutputs();
	}
	/**
	 * Reads the count that setStyle wrote and hands the buffer to the modules from index 0 upward.
	 * The reader must hold the same modules in the same order as the writer, so that each module
	 * consumes its own bytes.
	 */
	private void dispatchToModules(ByteReader buffer) {
		final int count = buffer.readInt();
		for (int i = 0; i < count; i ++ ) {
			((Renderable)modules.get(i)).setColor(buffer);
		}
	}
	private void mergeOutputs() {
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
	public void setStyle(ByteWriter buffer) {
		dispatcher.writeMarker(buffer);
		buffer.writeInt(modules.size());
		for (int i = 0; i < modules.size(); i ++ ) {
			((Renderable)modules.get(i)).setStyle(buffer);
		}
	}
	@Override
	public void setColor(ByteReader buffer) {
		// A block with any other tag is skipped, and no module reads from the buffer.
		switch (dispatcher.readMarkerFromBuffer(buffer).tag) {
		case 0x6f:
			dispatchToModules(buffer);
			break;
		default:
			break;
		}
	}
	@Override
	public void draw(Counter t) {
		final List frames;
		final int len;
		final int len2;

		frames = host.clock.getList();
		len = frames.size();
		for (int i = 0; i < len; i ++ ) {
			map((Node) frames.get(i));
		}
		len2 = modules.size();
		for (int i = 0; i < len2; i ++ ) {
			((Renderable)modules.get(i)).draw(t);
		}
	}
	protected void addModule(BaseHandler m) {
		m.setOwner(host);
		modules.add(m);
	}
	/**
	 * dispatch nodes to the modules
	 */
	@Override
	public Node map(Node f) {
		Node answer = null;
		for (int i = 0; i < modules.size(); i ++ ) {
			final Node r = ((Renderable)modules.get(i)).map(f);
			// The first module that answers (BuildSpell's RESULT) is handed back to the caller.
			if (answer == null) answer = r;
		}
		return answer;
	}
	protected void initModules() { }
	@Override
	public ItemGroup getBounds() {
		return drawState;
	}
	@Override
	public Batch getOutline() {
		return eventState;
	}
	protected void initExtras() { }
}
