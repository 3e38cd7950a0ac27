/*
 * Runs a spell as a small state machine. configure loads a Spell's bound unit, stat curves and
 * flags. map accepts a matching action when the reuse time has passed, mana suffices and a target
 * resolves. draw then steps the cast through facing, spending mana, a pre-impact half and a
 * post-impact half before releasing the action. While states 2 to 5 run, map ignores new actions.
 * Subclasses hook in through onCastStart, onPulse and onSpellEnd, each given the pending action.
 * configure should run before setOwner, because setOwner picks the node to face only when
 * needsTarget is already set.
 */
package tfs.tfsgrs.rs.l.build;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;
import core.Ticker;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.w.modifier.Modifier;
import tfs.tfsgrs.rs.w.modifier.ModifierList;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.skill.CurveSet;
import tfs.tfsgrs.rs.skill.Spell;
import tfs.tfsgrs.rs.skill.StatCurve;
import scene2.SceneNode;
import game.entity.Binding;
import game.entity.EntityTypes;
import game.entity.ItemGroup;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.Vector3;
import scene.Timeline;

public class SpellCaster extends BaseHandler {
	
	/**
	 * 1 ready, 2 facing, 3 spending mana, 4 pre-impact, 5 post-impact; map moves it from 1 to 2,
	 * and only draw moves it after that.
	 */
	private int state = 1;
	
	private boolean freeCast = false;
	protected Node pendingAction;
	protected SceneNode target;
	protected int level = 1;
	private CurveSet runeSource;
	private Binding spellData;
	private Timeline spellInfo;
	public final NamedValue ticker = new NamedValue();
	/**
	 * Its limit is the reuse time scaled by updateTimerSpeed; draw ticks it every frame, and it is
	 * reset when a cast actually spends mana.
	 */
	private Ticker castTimer = new Ticker(1300L, 1);
	/**
	 * Time left in the current half of the cast duration during states 4 and 5.
	 */
	private long cooldownRemaining;
	public final ModifierList effectSlots = new ModifierList();
	private final List pendingSlots = new ArrayList();
	
	/**
	 * Each modifier is registered in effectSlots under one Spell stat, so refreshSlots can set its
	 * base value from the matching curve.
	 */
	private final Modifier castDuration = new Modifier(effectSlots, Spell.statCh);
	private final Modifier reuseTime = new Modifier(effectSlots, Spell.statCooldown);
	protected final Modifier manaCost = new Modifier(effectSlots, Spell.statMana);
	protected final Modifier rangeStat = new Modifier(effectSlots, Spell.statRange);
	private final Modifier strengthStat = new Modifier(effectSlots, Spell.statAd);
	private final Modifier healthStat = new Modifier(effectSlots, Spell.statAp);
	private final Modifier damageStat = new Modifier(effectSlots, Spell.statFixed);
	protected final Modifier durationStat = new Modifier(effectSlots, Spell.statDurationTime);
	private Vector3 lastTarget = new Vector3();
	private boolean instant = false;
	private boolean needsTarget = false;
	
	/**
	 * Base values come from each curve evaluated at the current level; modifiers with no curve
	 * keep their value. The timer limit is recomputed afterwards because reuseTime may have
	 * changed.
	 */
	private void refreshSlots() {
		if (runeSource == null)
			return;
		final List _slotAll = this.effectSlots.getModifiers();
		for (int i = 0; i < _slotAll.size(); i++) {
			final Modifier _slotTempSlot = (Modifier) _slotAll.get(i);
			final StatCurve _slotTempRune = this.runeSource.findCurve(_slotTempSlot.getSource());
			if (_slotTempRune == null)
				continue;
			_slotTempSlot.baseValue = _slotTempRune.evaluate(this.level);
			_slotTempSlot.recalculate();
		}
		this.updateTimerSpeed();
	}

	private void updateTimerSpeed() {
		float reuseScale = 1.0f;
		if (this.getOwner() != null) {
			// Cooldown reduction is read as a percent, so 20 gives a scale of 0.8.
			reuseScale = (float) (100 - this.getOwner().stats.cooldownReduction.get()) / 100.0f;
		}
		// Example: a reuse time of 8 with a reduction of 20 gives 0.8 * 8 * 1000 = 6400.
		this.castTimer.limit = (long) (reuseScale * this.reuseTime.getValue() * 1000f);
    }
	
	/**
	 * A free cast always succeeds. With a target, the target must be reachable within range.
	 * Otherwise the point comes from the TARGET, LOCATION, COORDINATES entries, and lastTarget is
	 * cleared when one is absent.
	 */
	private boolean resolveTarget(final Node _leafNode) {
		boolean _success;
		if (this.freeCast) {
			_success = true;
		} else if (_leafNode.target != null) {
			_success = this.getOwner().getLayout().unitController.isInRange(
					this.getOwner(),
					_leafNode.target,
					this.rangeStat.getValue());
			if (_success) {
				// The target's world transform becomes the point to face, set only when the target
				// is in range.
				this.lastTarget = _leafNode.target.getWorldTransform();
			}
		} else {
			// Only the first child of the action body is searched.
			TreeNode _nodePlacedSpot = ((TreeNode) _leafNode.body.getChildren().get(0))
					.findChild(EntityTypes.TARGET);
			if (_nodePlacedSpot != null) {
				_nodePlacedSpot = _nodePlacedSpot.findChild(EntityTypes.LOCATION);
			}
			if (_nodePlacedSpot != null) {
				_nodePlacedSpot = _nodePlacedSpot
						.findChild(EntityTypes.COORDINATES);
				if (_nodePlacedSpot != null) {
					this.lastTarget = new Vector3(_nodePlacedSpot.floats);
					_success = true;
				} else {
					this.lastTarget = null;
					_success = false;
				}
			} else {
				this.lastTarget = null;
				_success = false;
			}
		}
		return _success;
	}
	
	private void beginCast() {
		this.state = 2;
	}
	
	private void endCast() {
		// Recomputes the limit so the current cooldown reduction applies, then restarts the count
		// from this cast.
		this.updateTimerSpeed();
		this.castTimer.reset();
	}
	
	protected void onCastStart(final Node _castNode) {
    }

	@Override
	public void draw(final Counter _timePassed) {
		long _timePassedValue = _timePassed.value;
		this.castTimer.tick(_timePassedValue);
		switch (this.state) {
		case 1: // ready
			break;
		case 2: // turn to face target
			// Spells configured without needsTarget skip facing.
			if (!this.needsTarget) {
				this.state = 3;
			} else if (Helpers.clampYaw(360, this.target, this.lastTarget, _timePassedValue)) {
				this.state = 3;
			}
			break;
		case 3: // spending mana
			// map only checks mana, and the mana is spent here. If it has run short in between,
			// the cast is dropped and the action is released with state 1.
			if (this.getOwner().stats.spendMana(this.manaCost.getValue())) {
				this.endCast();
				this.onCastStart(this.pendingAction);
				// The cast duration is split into two halves: 1000 gives 500 before onPulse and
				// 500 after it.
				this.cooldownRemaining = (long) (this.castDuration.getValue() * 0.5f);
				this.state = 4;
			} else {
				this.getOwner().getParent().postMessage("mana");
				this.state = 1;
				this.pendingAction.state = 1;
			}
			break;
		case 4: // pre-impact
			this.cooldownRemaining -= _timePassedValue;
			if (this.cooldownRemaining <= 0) {
				this.cooldownRemaining = (long) (this.castDuration.getValue() * 0.5f);
				this.onPulse(this.pendingAction);
				this.state = 5;
			}
			break;
		case 5: // post-impact
			this.cooldownRemaining -= _timePassedValue;
			if (this.cooldownRemaining <= 0) {
				this.state = 1; // now ready again
				// The pending action is released as done only here, at the end of the cast.
				this.pendingAction.state = 1;
				this.onSpellEnd(this.pendingAction);
			}
			break;
		default:
		}
	}

	/**
	 * map and the freeCast test both read the first item of the bounds, which addAll fills from
	 * the spell's dispatcher. refreshSlots needs runeSource, which is set just before it.
	 */
	public void configure(Spell source) {
		
		this.ticker.copyFrom(source.key);
		
		ItemGroup _spellBounds = this.getBounds();
		_spellBounds.addAll(source.dispatcher);
		// If the first bound entry has no TARGETING child, resolveTarget accepts every action
		// without checking a target.
		if (((TreeNode) ((Unit) _spellBounds.items.get(0)).primaryBucket
				.getChildren().get(0)).findChild(EntityTypes.TARGETING) == null) {
			freeCast = true; // no targeting entry: cast without a target
		}
		
		if (source.enabled) {
			this.spellData = new Binding();
			this.spellData.setTarget((Unit) source.dispatcher.items.get(0));
			this.spellData.setLabel(this.spellData.getTarget().stats
					.getName());
			// Only enabled spells get this outline binding, labelled with the bound unit's name.
			this.getOutline().addItem(this.spellData);
		}
		
		if (source.mode == 3) {
			this.instant = true;
		}
		
		this.spellInfo = source.image;
		this.needsTarget = source.built;
		boolean _spellHasList = source.ready;
		this.runeSource = source.curveSet;
		this.refreshSlots();
		
		this.castTimer.expire();
	}
	
	/**
	 * This always returns null, and the action's state carries the outcome: 3 when a cast starts,
	 * 1 when mana is short, unchanged when no target resolves or the reuse time has not run out.
	 */
	@Override
	public Node map(final Node n) {
		// only handle actions addressed to this spell's own entry
		if (((TreeNode) n.body.getChildren().get(0)).matches(
				(TreeNode) ((Unit) this.getBounds().items.get(0)).primaryBucket
						.getChildren().get(0))) {
			// In states 2 to 5 a cast is already running, so the action is left unchanged.
			switch (this.state) {
			case 1: // ready
				// castTimer counts from the last cast's start up to the reuse time
				if (this.castTimer.counter <= this.castTimer.limit)
					break;
				if (this.getOwner().stats.hasMana(this.manaCost.getValue())) {
					if (this.resolveTarget(n)) {
						// The action is kept so draw can pass it to the hooks and release it when
						// the cast ends or mana runs short.
						this.pendingAction = n;
						this.beginCast();
						n.state = 3;
					}
				} else {
					this.getOwner().getParent().postMessage("mana");
					n.state = 1;
				}
				break;
			default:
			}
		}
		return null;
	}
	
	@Override
	public void setOwner(Scene owner) {
		super.setOwner(owner);
		// The owner's paint root becomes the node to face, but only if configure has already set
		// needsTarget and no node was set before.
		if (this.needsTarget && this.target == null && this.owner != null) {
			this.target = this.owner.getPaint().getRoot();
		}
	}
	
	protected void onPulse(final Node _leafNode) {
    }
	protected void onSpellEnd(Node spellEnd) {}
}
