/*
 * One attribute stream or index list, with its GL buffer name, per-vertex component count and
 * float offset; -1 marks unset.
 */
package tfs.tfsgrs.rs.font2;

class VertexData {
    int attribute;

    int bufferId;
    float[] floats;
    short[] shorts;

    int stride;
    int offset;

    VertexData() {
        attribute = -1;
        bufferId = -1;
        stride = -1;
        offset = -1;
    }
}
