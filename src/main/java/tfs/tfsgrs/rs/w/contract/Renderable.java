/*
 * Contract whose implementers take a ByteWriter and a ByteReader, draw from a Counter, map one
 * Node to another, and return an ItemGroup and a Batch.
 */
package tfs.tfsgrs.rs.w.contract;

import core.ByteReader;
import core.ByteWriter;
import game.entity.Batch;
import game.entity.ItemGroup;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;

public interface Renderable {
    void setStyle(ByteWriter byteWriter);

    void setColor(ByteReader byteReader);

    void draw(Counter counter);

    Node map(Node node);

    ItemGroup getBounds();

    Batch getOutline();
}
