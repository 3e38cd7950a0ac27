package tfs.tfsgrs.rs.w.contract;

import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import scene2.Skeleton;

/**
 * Implementations supply a state, a Node mapping, Counter and Canvas visits, and a Skeleton.
 */
public interface Pipeline {
    int getState();

    Node transform(Node node);

    void accept(Counter counter);

    void visit(Canvas canvas);

    Skeleton getPaint();
}
