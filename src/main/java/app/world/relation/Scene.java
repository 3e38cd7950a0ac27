package app.world.relation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.stats.Options;
import core.ByteReader;
import core.ByteWriter;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.protocol.JobQueue;
import tfs.tfsgrs.rs.protocol.RandomSource;
import tfs.tfsgrs.rs.protocol.Tickable;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.PackedWriter;
import tfs.tfsgrs.rs.text.TextFactory;
import tfs.tfsgrs.rs.w.frame.Channel;
import tfs.tfsgrs.rs.w.frame.ChannelSet;
import game.level.assets.LevelMap;
import game.level.assets.MapPopulator;
import players.PlayerGenerator;

/**
 * Runs the game one simulation step per input frame, taken from the action queue, and saves or
 * loads the whole world.
 */
public class Scene implements Tickable {

	private GameInitialization config;
	public static boolean paused=false;// the state of the game
	private boolean speedActive = false;// is game fast forwarding
	private int skipFrames = 0;// the number of frames to skip in fastforward
	private float speedFactor = 1;// the factor to manipulate speed by when fastforward is active
	private float speedCarry = 0;// speed above normal left over from last frams, to be applied to following frame
	public int focusIndex = -1;

	private final List pending=new ArrayList();// the list containing all pending input gathered in the current frame

	public UnitController unitController = new UnitController();
	public final
	RandomSource tickClock = new RandomSource();// random controller seeded from the configuration
	public final RandomSource animClock = new RandomSource();// random controller used to syncronize animations
	public final
	JobQueue actionQueue = new JobQueue();// queue of inputs to be executed
	public final NodeList scheduler = new NodeList();// the general object controller
	public final List
	// structures for each layer
	layers = new ArrayList();
	public final PlayerGenerator events = new PlayerGenerator();

	public Scene() {
		this.scheduler.owner = this;
	}

	/**
	 * Version 2 layout: config, unit controller, then each layer in list order. This must mirror
	 * save() exactly, because the layers write no counts or markers.
	 */
	private void loadFullState(ByteReader br) {
		config = new GameInitialization();
		config.read(br);
		// rebuild() creates the layers, so layer data can only be read after it has run.
		rebuild();
		unitController.onLoad(br);
		int size = layers.size();
		for (int i = 0; i < size; i++) {
			Layer s = (Layer) layers.get(i);
			s.read(br);
		}
		// A zero-length advance refreshes unit controller, layers and events on the loaded state
		// without moving time forward.
		advance(0);
	}

	/**
	 * Each node with an OBJECT_REF of at least two ints goes to the object at [layer index, host
	 * index]. Nodes without such a ref, or naming a missing layer or object, are dropped silently.
	 */
	private void applyActions(ChannelSet currentInput) {
		List<Channel> channels = currentInput.getChannels();
		for (Channel c : channels) {
			List stuff = c.list.getNodes();
			for (int j1 = 0; j1 < stuff.size(); j1++) {
				TreeNode rs = (TreeNode) stuff.get(j1);
				TreeNode assignedTo = rs.findChild(EntityTypes.REQUEST);
				if (assignedTo != null && assignedTo.ints != null && assignedTo.ints.length >= 2) {
					int i = assignedTo.ints[0];
					int j = assignedTo.ints[1];
					Layer s = getLayer(i);
					if (s == null) {
						continue;
					}
					GameSceneController or = s.getObject(j);
					if (or != null) {
						or.addCommand(rs);
					}

				}
			}
		}

	}

	private void tick(int players) {
		scheduler.spawnNodes(players, this);
		scheduler.refreshNodes();
		scheduler.bindNodes();
	}

	/**
	 * Version 1 layout holds only the config and the queued input; the world is rebuilt from the
	 * config and the input is replayed.
	 */
	private void loadPartialState(ByteReader br) {
		config = new GameInitialization();
		config.read(br);
		actionQueue.read(br);
		rebuild();
	}

	/**
	 * Out-of-range indexes, including negative ones, give null instead of throwing.
	 */
	public Layer getLayer(int i) {
		return (i >=0 && i < layers.size()) ? (Layer) layers.get(i) : null;
	}

	@Override
	public void tick() {
		if (!paused) {
			pending.clear();
			while (true) {
				ChannelSet currentInput;
				if (skipFrames > 0) {
					// Skipped frames consume no queued input; they step the world with an empty
					// ChannelSet.
					currentInput = new ChannelSet();
					skipFrames--;
				} else {

					currentInput = actionQueue.poll();
					if (speedActive) {
						if (speedFactor > 1) {
							if (currentInput != null) {
								// Example with dtSize 30 and factor 2.5: carry grows by 45 to 45,
								// giving one skip and leaving 15. On the next input it grows to
								// 60, giving two skips and leaving 0.
								speedCarry += config.dtSize * speedFactor;
								speedCarry -= config.dtSize;
								if (speedCarry > 0) {
									skipFrames = (int) (speedCarry / config.dtSize);
									speedCarry -= skipFrames * config.dtSize;
								}

							}

						}
					}

				}

				if (currentInput == null)
					break;
				int id = currentInput.getId();
				// A negative id leaves the focused index unchanged.
				if (id >= 0) {
					focusIndex = id;
				}
				pending.add(currentInput);
				if (skipFrames == 0) // only process this amount of input in
												// one
					break; // frame so rendering updates
			}
			int size = pending.size();
			for (int i = 0; i < size; i++) {
				ChannelSet currentInput = (ChannelSet) pending.get(i);

				// Each input first advances a fixed 30 units, and its actions then apply to the
				// stepped state.
				advance(30L);
				applyActions(currentInput);
			}
			pending.clear();
			Options.frameTotal += size;
		}
	}

	public void setSpeed(float factor) {
		speedActive = true;
		speedFactor = factor;
	}

	public void advance(long d) {

		unitController.onTick(d);
		for (int i1 = 0; i1 < layers.size(); i1++) {
			Layer s = (Layer) layers.get(i1);
			s.advance(d);
		}
		events.populate(d);

	}

	/**
	 * The leading version number selects the loader in load(). The packed file holds a byte count
	 * followed by the bytes.
	 */
	public void save(String file) {
		ByteWriter bw = new ByteWriter();
		int version = 2;
		bw.writeInt(version);
		config.write(bw);
		unitController.onSave(bw);
		int size = layers.size();
		for (int i = 0; i < size; i++) {
			Layer sr = (Layer) layers.get(i);
			sr.write(bw);
		}
		PackedWriter zout = TextFactory.createTextModel(file);
		try {
			zout.output.writeInt(bw.size());
			zout.output.write(bw.toBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		zout.close();
	}

	public void setConfig(GameInitialization config) {
		this.config = config;
	}

	@Override
	public void attach(Provider p) {
		List<Message> messages = p.getTransport().getPackets(8);
		for (Message m : messages) {
			ChannelSet tmp = new ChannelSet();
			ByteReader br = new ByteReader();
			br.setData(m.getPayload());
			tmp.read(br);
			actionQueue.offer(tmp);
		}
	}

	/**
	 * Both clocks are reseeded from the config, so a rebuild from the same config replays
	 * identically. tick() must spawn the scheduler nodes before sr.init creates one controller per
	 * node. Creating the Layer registers it in layers.
	 */
	public void rebuild() {
		config.logState();
		tickClock.setSeed(config.seedA);

		animClock.setSeed(config.seedB);
		Layer sr = new Layer(this);
		LevelMap wo = unitController.getScene().findByName(config.mapName);
		if (wo != null) {
			MapPopulator.populateView(wo, sr);
		}

		tick(config.countPlayers());
		unitController.bindScene(this);
		sr.init(scheduler);
		unitController.onSpawn(this);

	}

	public void load(String file) {

		PackedReader reader = Assets.openReader(file);
		byte[] data = null;
		try {

			data = new byte[reader.input.readInt()];
			reader.input.readFully(data);
		} catch (IOException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		ByteReader r = new ByteReader();
		r.setData(data);
		int v = r.readInt();
		// Any version other than 1 or 2 leaves the scene unchanged.
		switch (v) {
		case 1:
			loadPartialState(r);
			break;
		case 2:
			loadFullState(r);
			break;
		}
	}

	public float getSpeed() {
		return speedFactor;
	}

	public GameInitialization getConfig() {
		return config;
	}

	public int getFrameCount() {
		return actionQueue.getReadyCount();
	}

}
