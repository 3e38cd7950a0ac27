/*
 * Records at most one Renderable owner for a TreeNode target; isFreeFor and releaseIfOwner compare
 * by identity, a null owner counts as free, and setOwner overwrites without checking.
 */
package game.entity;

import tfs.tfsgrs.rs.w.contract.Renderable;

public class Claim {
    public TreeNode target;
    public Renderable owner;

    public Claim(final TreeNode target) {
        this.target = target;
    }

    public boolean isFreeFor(final Renderable candidate) {
        return this.owner == null || this.owner == candidate;
    }

    public void setOwner(final Renderable newOwner) {
        this.owner = newOwner;
    }

    public void releaseIfOwner(final Renderable candidate) {
        if (this.owner == candidate) {
            this.owner = null;
        }
    }
}
