/*
 * Maps single input points to actions. Each rule pairs a PointList pattern with a Unit, and rules
 * are kept in insertion order. matches tests one point against the rules and appends a copy of the
 * first matching rule's primary bucket to the target NodeList.
 */
package tfs.tfsgrs.rs.scene2;

import java.util.ArrayList;
import java.util.List;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.scene.PointList;
import tfs.tfsgrs.rs.scene.ScenePoint;

public class InputMatcher {
	
	private final PointList matcher = new PointList();
	
	private final List entries = new ArrayList(); /* of MatchRule */
	
	private final NodeList target;
	
	
	public InputMatcher(NodeList target) {
		
		this.target = target;
		
	}
	
	
	private boolean matchFirst() {
		
		// The first match wins, so later rules with the same pattern are never reached.
		for (MatchRule rule : (List<MatchRule>) this.entries) {
			if (rule.pattern.samePoints(this.matcher)) {
				this.target.add(rule.action.primaryBucket.copy());
				
				return true;
			}
		}
		
		return false;
		
	}
	
	
	public void addCharRule(char character) {
		
		// The char and code helpers build a Unit and reparent the first child of the point's
		// native form under its primary bucket. They then register a one-point pattern for that
		// same point.
		Unit unit = new Unit();
		
		((TreeNode) ScenePoint.toNative(
				ScenePoint.ofChar(character)).getChildren().get(0)).setParent(
						unit.primaryBucket);
		
		
		this.addRule(
				new PointList().add(
						ScenePoint.ofChar(character)),
				unit);
		
	}
	
	
	public void addCodeRule(int code) {
		
		Unit unit = new Unit();
		
		((TreeNode) ScenePoint.toNative(
				ScenePoint.ofIndex(code)).getChildren().get(0)).setParent(
						unit.primaryBucket);
		
		
		this.addRule(
				new PointList().add(
						ScenePoint.ofIndex(code)),
				unit);
		
	}
	
	
	public void addRule(PointList pattern, Unit action) {
		
		MatchRule rule = new MatchRule(this);
		
		rule.pattern.addAll(pattern);
		rule.action = action;
		
		this.entries.add(rule);
		
	}
	
	
	public boolean isDetached() {
		
		return this.target == null;
		
	}
	
	
	public boolean matches(ScenePoint point) {
		
		this.matcher.add(point);
		
		boolean id = this.matchFirst();
		
		// Clearing after each lookup keeps the buffer at exactly one point, so stale points never
		// take part in the next match.
		this.matcher.clear();
		
		return id;
		
	}
	
}
