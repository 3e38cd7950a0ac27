/*
 * Wraps each scheduler node in a scene controller and fans per-frame calls out to them in list
 * order: time advance, unit lookups, byte save and load, and draw passes. A new layer registers
 * itself with its owning Scene. Until init fills the list these calls do nothing. write and read
 * use no counts, so both ends need the same controllers in the same order.
 */
package app.world.relation;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.ShaderProgram;
import grid.traversal.RayCollection;

public class Layer {
	final List
	objects = new ArrayList();// controllers for scene objects on this layer
	public final Navigator state = new Navigator();
	public final RayCollection renderer = new RayCollection();

	private final Scene owner;// the world state containing this structure
	private final int index;// the index of this layer relative to the world

	public Layer(Scene owner) {

		this.owner = owner;
		this.owner.layers.add(this);
		// Read right after the add, so this is the layer's position in the owner's list at
		// construction time.
		this.index = this.owner.layers.indexOf(this);
	}

	public int getIndex() {
		return index;
	}

	public UnitRef findUnit( Segment req) {
		UnitRef vr = new UnitRef();
		// Controllers are asked in list order and the first non-null unit ends the search; the
		// result is overwritten on each miss.
		for (int j2 = 0; j2 < objects.size(); j2++) {
			GameSceneController sceneObject = (GameSceneController) objects.
                    get(j2);
			vr.unit = sceneObject.findMatchingUnit(
					req.start,req.end);
			if (vr.unit != null) {

				break;
			}

		}

		return vr;

	}

	public GameSceneController getObject(int i1) {
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController cm = (GameSceneController) objects.get(i);
			// Matches the index of the controller's host, not the controller's position in this
			// list; null when none matches.
			if (cm.host.getIndex() == i1) {
				return cm;
			}
		}
		return null;
	}

	void advance(long t) {
		// The navigator state advances before any controller, so controllers see units already
		// updated for this step.
		state.updateUnits(t);
		for (GameSceneController o : (List<GameSceneController>) objects) {
			o.advanceTime(t);
		}
	}

	public void write(ByteWriter br) {
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController sc = (GameSceneController) objects.get(i);

			sc.writeUnitData(br);
		}
	}

	public void read(ByteReader br) {
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController sc = (GameSceneController) objects.get(i);
			sc.readUnits(br);
		}
	}

	void init(NodeList observers) {
		int size = observers.nodes.size();
		for (int i = 0; i < size; i++) {
			Node o = (Node) observers.nodes.get(i);
			GameSceneController sc = new GameSceneController(o, this);
			objects.add(sc);
		}
		renderer.addSegment(size, state.scene.xBounds,
				state.scene.
				tileMap.getCellSize());
	}

	public void draw(Canvas g) {

		ShaderProgram.profilingEnabled = true;
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController o = (GameSceneController) objects.get(i);
			o.updateUnits(g);

		}
		ShaderProgram.profilingEnabled = false;
	}

	public void drawBack(Canvas g) {
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController o = (GameSceneController) objects.get(i);
			o.updateLayers(g);
		}
	}

	public void drawOverlay(Canvas g) {
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			GameSceneController o = (GameSceneController) objects.get(i);
			o.renderHealthBars(g);
			o.renderOverlays(g);
		}

	}

	public Scene getOwner() {
		return owner;
	}
}
