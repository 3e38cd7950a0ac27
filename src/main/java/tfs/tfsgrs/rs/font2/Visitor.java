/*
 * Declares reset plus one visit overload per node kind; only visiting a MapNode returns an int.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.storage.EmptyMarker;
import tfs.tfsgrs.rs.platform.MapNode;

public interface Visitor {
    int visit(MapNode node);

    void reset();

    void visit(EmptyMarker marker);

    void visit(Token token);

    void visit(DrawContext element);
}
