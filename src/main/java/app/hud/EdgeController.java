/*
 * Builds the scroll-back and scroll-forward buttons: each scene node gets a unit holding a
 * SCROLL_BACK or SCROLL_FORWARD child, and both post into the shared command list that
 * SlideHandler scans on update.
 */
package app.hud;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.Unit;
import app.scene.SceneNode;

public class EdgeController {
  final SceneNode startItem = new SceneNode();
  final SceneNode endItem = new SceneNode();
  NodeList commands;

  public EdgeController(NodeList commands) {
    this.commands = commands;
    Unit backUnit = new Unit();
    backUnit.primaryBucket.createChild(EntityTypes.SCROLL_BACK);
    Unit forwardUnit = new Unit();
    forwardUnit.primaryBucket.createChild(EntityTypes.SCROLL_FORWARD);
    startItem.displayList = this.commands;
    startItem.input = backUnit;
    endItem.displayList = this.commands;
    endItem.input = forwardUnit;
  }
}
