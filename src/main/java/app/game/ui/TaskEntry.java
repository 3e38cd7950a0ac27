/*
 * Holds one listed window's z-order id, its label and its minimized or enabled state; active marks
 * whether the window was found during the current update.
 */
package app.game.ui;

import app.scene.RenderNode;

class TaskEntry {

	public TaskEntry(final TaskIndicator indicator) {
		owner = indicator;
		active = false;
		label = "";
		id = -123;
	}

	final TaskIndicator owner;
	boolean active;
	String label;
	int id;
	int state; // 1 when the node is disabled (minimized), 2 when enabled

	void deactivate() {
		active = false;
	}
	
	void activate(RenderNode child) {
		active = true;
		if (child.isEnabled()) {
			state = 2;
		} else {
			state = 1;
		}
	}
	
}
