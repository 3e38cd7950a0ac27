/*
 * Connects the local player to a scene. bind stores the view and the game state, then scans the
 * configured players for the one matching the local unit and records its slot. findResult looks up
 * that slot's node in the view's scheduler.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.List;

import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.PlayerInfo;
import tfs.tfsgrs.rs.scene.SceneNode;
import tfs.tfsgrs.rs.scene.ViewHolder;
import app.world.relation.Scene;
import app.world.relation.Node;

public class Session {

  public final ViewHolder controller;
  public final SceneNode input;
  public GameState model;

  public Session() {
   this.controller = new ViewHolder();
   this.input = new SceneNode();
  }

  private int slot = -1;

  /**
   * bind must run first, because it sets controller.view; until a match is found the slot stays
   * -1.
   */
  public Node findResult() {
    return this.controller
            .view
            .scheduler
            .getNode(
              getSlot()
            );
  }

  public void bind(Scene view, GameState stateTable) {
    this.controller.view = view;
    this.model = stateTable;

    List<PlayerInfo> list = (List<PlayerInfo>) this.controller
                          .view
                          .getConfig()
                          .players;

    for(PlayerInfo pInfo : list) {
            // Players flagged ready are skipped, so a ready local player leaves the slot
            // unchanged.
            if(pInfo.ready) { continue; }

            // Both the id and the name must match the local unit.
            boolean isClientSide = pInfo.id == model.localUnit.id &&
                    pInfo.name.equals(model.localUnit.name);

            if(isClientSide) {
              slot = pInfo.slot;
              // The first matching player decides the slot.
              return;
            }
    }
  }

  public int getSlot() {
    return slot;
  }

}
