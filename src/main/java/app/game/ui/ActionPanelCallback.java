/*
 * Serves as the panel layout's updater, forwarding each execute call to ActionPanel.refresh.
 */
package app.game.ui;

import core.Noop;

class ActionPanelCallback extends Noop {

    final ActionPanel owner;

    ActionPanelCallback(ActionPanel scene) {
        owner = scene;
    }

    @Override
    public void execute() {
        owner.refresh();
    }
}
