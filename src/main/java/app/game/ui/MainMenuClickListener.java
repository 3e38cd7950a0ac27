/*
 * Layout-update callback that rebuilds the main menu's buttons and list.
 */
package app.game.ui;

import core.Noop;

class MainMenuClickListener extends Noop
{
final MainMenu owner;

MainMenuClickListener(MainMenu owner)
{
 this.owner = owner;
}

@Override
public void execute()
{
 this.owner.layoutButtons();
}
}
