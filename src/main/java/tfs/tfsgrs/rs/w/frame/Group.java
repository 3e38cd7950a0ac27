/*
 * Holds a set of graph nodes for a Scene owner and turns them into Actors. primary is the
 * membership list, and the excluded and secondary lists mark subsets for highlighting. collect
 * asks the owner's parent NavGrid for the actors of each list, giving excluded ones a green paint
 * offset and secondary ones a red one, then appends the actors of the remaining primary nodes.
 * updateAll and resetAll call enter or leave on every primary node.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.resources.Colors;
import grid.traversal.GraphNode;
import grid.traversal.NavGrid;
import app.scene.motion.Actor;
import app.scene.motion.Scene;

public class Group {
  public Scene owner;
  public String label;
  public final List<GraphNode> primary = new ArrayList<>();
  public final List<GraphNode> secondary = new ArrayList<>();

  public final List<GraphNode> excluded = new ArrayList<>();
  public boolean enabled = false;

  public void updateAll() {
    for(GraphNode node : this.primary) {
      node.enter();
    }
  }

  public void addMembers(List<GraphNode> reachableNodes) {
    GraphNode reachableNode;
    for(int i = 0, isize = reachableNodes.size();
        i < isize; i++
    ) {
      reachableNode = reachableNodes.get(i);

      // The contains check keeps primary free of duplicates, so adding the same list twice changes
      // nothing.
      if (!this.primary.contains(reachableNode)) {
        this.primary.add(reachableNode);
      }
    }
  }

  public void collect(
          Scene owner,
          List collector
  ) {
    final NavGrid cCast = owner
            .getParent()
            .getNavGrid();

    // Works on a copy so that subtracting excluded and secondary nodes leaves primary itself
    // untouched.
    final List<GraphNode> knownNodes = new ArrayList<>();
    knownNodes.addAll(this.primary);

    if (this.excluded.size() != 0) {
      knownNodes.removeAll(this.excluded);

      final List<Actor> charCast = cCast
        .toTargetList(this.excluded);

      for (int i = 0, cSize = charCast.size();
           i < cSize; i++) {
        charCast.get(i).getPaint().applyOffset(Colors.green);
      }

      // The collector receives excluded actors first, then secondary ones, then the rest.
      collector.addAll(charCast);
    }

    // Secondary nodes are listed whether or not they are in primary; they are only subtracted from
    // the working copy.
    if (this.secondary.size() != 0) {
      knownNodes.removeAll(this.secondary);

      final List<Actor> charCast = cCast
        .toTargetList(this.secondary);

      for (int i = 0, cSize = charCast.size();
           i < cSize; i++) {
        charCast.get(i).getPaint().applyOffset(Colors.red);
      }

      collector.addAll(charCast);
    }

    collector.addAll(
      cCast
        .toTargetList(knownNodes)
    );
  }

  // True if every member of g is also a member of this group.
  public boolean contains(Group g) {
    for (GraphNode perspective : g.primary) {
      boolean hasMatch = false;
      for (GraphNode draggedMember : this.primary) {
        if (perspective == draggedMember) {
          hasMatch = true;
          break;
        }
      }
      if (!hasMatch) {
        return false;
      }
    }

    return true;
  }

  public void resetAll() {
    for(GraphNode node : this.primary) {
      node.leave();
    }
  }


/**
 * Adds to excluded each primary node that also appears in copy's primary, matching by identity
 * rather than equals.
 */
public void exclude(Group copy) {
  for (GraphNode perspective : copy.primary) {
    for (GraphNode draggedMember : this.primary) {
      if (perspective == draggedMember) {
        this.excluded.add(draggedMember);
      }
    }
  }
  }
}
