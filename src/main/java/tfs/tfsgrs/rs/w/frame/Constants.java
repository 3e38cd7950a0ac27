/*
 * Re-exports the JUMP, WALK and FALL values of EntityTypes as static constants of this package.
 */
package tfs.tfsgrs.rs.w.frame;

import game.entity.EntityTypes;
import game.entity.TreeNode;

public class Constants {

  public static final TreeNode JUMP = EntityTypes.JUMP;
  public static final TreeNode WALK = EntityTypes.WALK;
  public static final TreeNode FALL = EntityTypes.FALL;

}
