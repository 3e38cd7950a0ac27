/*
 * Updates a frame and a state node from a packed stream. A marker is read with one codec shared by
 * all instances, and only tag 100 goes on to read the frame's axes and origin, then the state.
 */
package tfs.tfsgrs.rs.math;

import game.entity.TreeNode;
import io.MarkerCodec;
import tfs.tfsgrs.rs.storage.PackedReader;

public class Placement {
    private static final MarkerCodec cache = new MarkerCodec(100);
    public final Frame frame = new Frame();
    public final TreeNode state = new TreeNode();

    private void applyLocal(PackedReader reader) {
        this.frame.transform(reader);
        reader.readInto(this.state);
    }

    public void update(PackedReader reader) {
        switch (cache.readMarker(reader).tag) {
            case 100: 
                this.applyLocal(reader);
                break;
        }
    }
}
