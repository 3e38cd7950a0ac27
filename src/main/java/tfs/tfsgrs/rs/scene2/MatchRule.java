/*
 * One InputMatcher rule: its own initially empty pattern, the action Unit and the matcher that
 * owns it.
 */
package tfs.tfsgrs.rs.scene2;

import game.entity.Unit;
import tfs.tfsgrs.rs.scene.PointList;

class MatchRule {
	
	Unit action;
	
	final PointList pattern;
	
	final InputMatcher owner;
	
	MatchRule(InputMatcher matcher) {
		this.owner = matcher;
		this.pattern = new PointList();
		
	}
	
}
