/*
 * Drives a build in progress. Each action made by the three static factories carries a BUILD entry
 * whose first int picks what map does: map starts the build and records its target, answers
 * progress and status queries, and otherwise defers to super.map. draw adds timed progress and
 * finishes the build once progress reaches maxProgress. Only the first code-1 action sets the
 * target and maxProgress, because started stays true afterwards. Completion needs that target and
 * runs at most once, since draw clears the target afterwards.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.Pickups;
import app.ui.Resources;
import core.Ticker;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.world.relation.GameSceneController;
import app.world.relation.PathRequest;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import game.entity.Binding;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import game.entity.Unit;

public class BuildSpell extends BaseHandler {
	
	/**
	 * Starts at 1000, but the first code-1 action replaces it with a value from 0 to 10.
	 */
	private int maxProgress;
	/**
	 * Set from the owner's context in setOwner; only values 5 and 6 let draw add progress by
	 * itself.
	 */
	private int phase;
	private int progress;
	private Scene target;
	private boolean showProgress;
	private Group effect;
	
	private boolean started = false;
	private Ticker ticker;
	private Binding spellData;
	
	public BuildSpell() {
		progress = 0;
		maxProgress = 1000;
		showProgress = true;
		ticker = new Ticker(300);

		// Bound unit named for display, whose primary bucket carries the same BUILD entry type
		// that every action from this class's factories carries.
		final Unit _spellUnitTemp = new Unit();
		_spellUnitTemp.primaryBucket.createChild(EntityTypes.BUILD);
		_spellUnitTemp.stats.setName("Building now...");
		this.getBounds().add(_spellUnitTemp);
		this.spellData = new Binding();
	}
	
	/**
	 * Builds a code-2 action, so map adds _skillIndex to progress; for example {2, 40} adds 40.
	 */
	public static Node newCastAction(final int _skillIndex, final Scene _subject) {
		final Node _skillCastAction = new Node();
		_skillCastAction.body = new TreeNode();
		_skillCastAction.body.createChild(EntityTypes.BUILD).ints = new int[] { 2,
				_skillIndex };
		_skillCastAction.target = _subject;
		return _skillCastAction;
	}
	
	/**
	 * Builds a code-1 action that starts the build on _target; a _hits of 0 turns showProgress off
	 * and any other value turns it on.
	 */
	public static Node newTargetAction(final Scene _target, final int _keys,
			final int _hits) {
		final Node _moveAction = new Node();
		_moveAction.body = new TreeNode();
		_moveAction.body.createChild(EntityTypes.BUILD).ints = new int[] { 1, _keys,
				_hits };
		_moveAction.target = _target;
		return _moveAction;
	}
	
	/**
	 * Each call also spawns a visual effect at the owner's position, lifted 30 units on z and
	 * handed to the parent controller as a late effect.
	 */
	private void addProgress(int _progress) {
		this.progress += _progress;
		Actor _effectWave = new Actor(this.owner,
				Pickups.getInstance().gear.getAtlas());
		_effectWave.getHead().set(this.owner.getWorldTransform());
		_effectWave.getHead().z += 30;
		this.owner.getParent().addLateEffect(_effectWave);
	}

	/**
	 * Code-5 action with no target; map answers it with the completion flag.
	 */
	public static Node newWaitAction() {
		Node _waitAction = new Node();
		_waitAction.body = new TreeNode();
		_waitAction.body
				.createChild(EntityTypes.BUILD).ints = new int[] { 5 };
		return _waitAction;
	}
	
	@Override
	public void draw(Counter _frame) {
		long _timePassed = _frame.value;
		
		switch (this.phase) {
		case 5:
		case 6:
			// Because case 1 caps maxProgress at 10, one tick's 30 points is already enough to
			// finish.
			if (this.ticker.tick(_timePassed)) {
				this.addProgress(30);
			}
			break;
		default:
		}
		
		// On completion the move effect is released, the owner enters state 3, the target enters
		// the world, and selection follows the target if the owner was primary selected.
		if (this.progress >= this.maxProgress && this.target != null) {
			if (this.effect != null) {
				this.effect.resetAll();
				this.effect = null;
			}
			this.owner.setState(3);
			
			GameSceneController _worldSceneControl = this.owner
					.getParent();
			// A loaded target is added at once, together with showProgress; otherwise it is
			// queued.
			if (this.target.getContext().isLoaded()) {
				_worldSceneControl.addUnit(this.target, this.showProgress);
			} else {
				_worldSceneControl.queueUnit(this.target);
			}
			
			if (_worldSceneControl.isPrimarySelected(this.owner)) {
				_worldSceneControl.setSelection(this.target);
			}
			
			// Clamping progress and clearing target keep this block from running again on later
			// frames.
			this.progress = this.maxProgress;
			this.target = null;
		}
	}
	
	@Override
	public Node map(final Node n) {
		Node _nodeResult;
		final TreeNode _nodeValue = n.body
				.findChild(EntityTypes.BUILD);
		if (_nodeValue == null) {
			_nodeResult = null;
		} else {
			// Codes 1, 2 and 3 mark the action done with state 1 and still pass it on to
			// super.map. Codes 4 and 5 return their own result instead, and any other code goes
			// straight to super.map.
			switch (_nodeValue.ints[0]) {
			case 1: // cast on target
				if (!this.started) {
					this.started = true;
					this.target = n.target;
					// Integer division of the money count by 50, then capped at 10. A count of 400
					// gives 8, 1000 gives 20, which becomes 10, and anything below 50 gives 0, so
					// draw completes on its next frame.
					this.maxProgress = this.target.getContext().tags.findSlotByKey(Resources.getInstance().money)
							.getCount() / 50; // factor into build time
					if (_nodeValue.ints[2] == 0)
						this.showProgress = false;
					else
						this.showProgress = true;
					
					if (this.maxProgress > 10) {
						this.maxProgress = 10;
					}
					
					// Only a loaded target gets a move request; otherwise effect stays null and
					// draw skips releasing it.
					if (this.target.getContext().isLoaded()) {
						PathRequest _queueDefault = new PathRequest();
						_queueDefault.active = this.showProgress;
						_queueDefault.unit = this.owner.getParent();
						_queueDefault.target = this.target;
						this.effect = this.owner.getLayout().unitController
								.moveUnit(_queueDefault);
						this.effect.updateAll();
					}
				}
				n.state = 1;
				break;
			case 2: // add progress
				this.addProgress(_nodeValue.ints[1]);
				n.state = 1;
				break;
			case 3:
				n.state = 1;
				break;
			case 4:
				_nodeResult = new Node();
				_nodeResult.body = new TreeNode();
				_nodeResult.body
						.createChild(EntityTypes.RESULT).floats = new float[] { this.target.getMaxSpeed() };
				n.state = 1;
				return _nodeResult;
			case 5: // completion status
				_nodeResult = new Node();
				_nodeResult.body = new TreeNode();
				if (this.progress >= this.maxProgress) {
					_nodeResult.body
							.createChild(EntityTypes.RESULT).ints = new int[] { 1 };
				} else {
					// new int[1] holds a single 0, the not-finished answer.
					_nodeResult.body
							.createChild(EntityTypes.RESULT).ints = new int[1];
				}
				n.state = 1;
				return _nodeResult;
			default:
			}
			_nodeResult = super.map(n);
		}
		return _nodeResult;
	}
	
	@Override
	public void setOwner(Scene owner) {
		super.setOwner(owner);
		this.phase = owner.getContext().statKey.getValue();
	}
}
