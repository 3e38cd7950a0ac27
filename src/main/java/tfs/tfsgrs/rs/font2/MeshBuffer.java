/*
 * Turns an Effect's geometry into GL buffers: each non-empty attribute array and the index array
 * become VertexData chunks, only index chunks get their own GL buffer, and every float chunk is
 * interleaved into one vertex buffer. ShaderProgram.bindMesh later points each shader attribute at
 * its slice of that buffer through findChunk and binds the index buffer, and drawMesh uses
 * indexCount. refresh repeats the build and releaseBuffers tears it down unless pinned. All GL
 * calls need a current GLES 2.0 context on the calling thread.
 */
package tfs.tfsgrs.rs.font2;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class MeshBuffer {
    public boolean pinned = false;
    /**
     * Texture references from the Effect; bindMesh binds the first two to units 0 and 1.
     */
    public final List sources = new ArrayList();

    public int positionBuffer = -1;
    public int textureBuffer = -1;
    public int extraBuffer = -1;
    /**
     * GL name of the interleaved buffer, -1 before uploadVertices and after releaseBuffers.
     */
    int vertexBuffer = -1;
    /**
     * Floats per interleaved vertex (the sum of chunk strides), not a vertex count; bindMesh
     * multiplies it by 4 for the byte stride.
     */
    int vertexCount = -1;
    /**
     * Element count for glDrawElements, or the vertex count for glDrawArrays when there is no
     * index chunk.
     */
    int indexCount;

    /**
     * Every chunk in creation order; the *Attr fields and indexChunk are positions in this list,
     * -1 for absent data.
     */
    private final List chunks = new ArrayList();
    private final List vertexChunks = new ArrayList();
    private final List indexChunks = new ArrayList();
    public int positionAttr = -1;
    public int normalAttr = -1;
    public int textureAttr = -1;
    public int colorAttr = -1;
    public int tileAttr = -1;
    public int skinIndexAttr = -1;
    public int skinWeightAttr = -1;
    public int indexChunk = -1;
    /**
     * Where findChunk resumes its circular search.
     */
    private int cursor = 0;
    public Effect source;

    public MeshBuffer(Effect geo) {
        source = geo;
        sources.addAll(geo.textureRefs);
        loadFrom(geo);
        uploadVertices();
    }

    /**
     * Null or empty data yields -1 and no chunk, so that attribute gets no pointer for this mesh.
     * The returned value is a position in chunks, which also holds the index chunk.
     */
    private int addFloatChunk(float[] data, int attr, int stride) {
        if (data == null || data.length == 0)
            return -1;
        VertexData quad = new VertexData();
        quad.attribute = attr;
        quad.floats = data;
        quad.stride = stride;
        chunks.add(quad);
        vertexChunks.add(quad);
        return chunks.size() - 1;
    }

    private int addIndexChunk(short[] data) {
        if (data == null || data.length == 0)
            return -1;
        VertexData quad = new VertexData();
        quad.shorts = data;
        chunks.add(quad);
        indexChunks.add(quad);
        return chunks.size() - 1;
    }

    /**
     * Each short takes 2 bytes, so 6 indices need 12 bytes. Native byte order is needed because GL
     * reads the raw memory.
     */
    private void uploadIndices(int bufHandle, short[] data) {
        ByteBuffer fb = ByteBuffer.allocateDirect(data.length * 2);
        fb.order(ByteOrder.nativeOrder());
        ShortBuffer tb = fb.asShortBuffer();
        tb.put(data);
        ((Buffer) tb).flip();
        // Bound only for the upload and then unbound with 0, so later element-array state is not
        // left on this buffer.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufHandle);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, data.length * 2, tb, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    private void loadFrom(Effect geo) {
        indexCount = geo.def.getVertexCount();
        // Attribute numbers 1 to 13 must match those ShaderProgram passes to bindAttrib, since
        // findChunk pairs shader attributes with chunks by them; the third argument is the
        // component count per vertex.
        positionAttr = addFloatChunk(geo.def.positions, 1, 3);
        textureAttr = addFloatChunk(geo.def.uvs, 3, 2);
        normalAttr = addFloatChunk(geo.def.normals, 5, 3);
        tileAttr = addFloatChunk(geo.extraFloats, 7, 1);
        skinIndexAttr = addFloatChunk(geo.scene.weights.firstArray, 9, 2);
        skinWeightAttr = addFloatChunk(geo.scene.weights.secondArray, 11, 2);
        colorAttr = addFloatChunk(geo.def.colors, 13, 4);
        indexChunk = addIndexChunk(geo.def.indices);

        // Only index chunks get GL buffer names here; float chunks keep bufferId -1 and are served
        // from the interleaved vertex buffer.
        int numIdx = indexChunks.size();
        if (numIdx != 0) {
            int[] bufs = new int[numIdx];
            GLES20.glGenBuffers(bufs.length, bufs, 0);
            for (int i = 0; i < numIdx; i++)
                ((VertexData) indexChunks.get(i)).bufferId = bufs[i];
        }
        positionBuffer = bufferIdOf(positionAttr);
        textureBuffer = bufferIdOf(textureAttr);
        extraBuffer = bufferIdOf(extraBuffer);
    }

    private void uploadVertices() {
        // Index chunks go first, each into the name created in loadFrom.
        for (int i = 0; i < chunks.size(); i++) {
            int bufHandle = ((VertexData) chunks.get(i)).bufferId;
            short[] shorts = ((VertexData) chunks.get(i)).shorts;
            if (shorts != null)
                uploadIndices(bufHandle, shorts);
        }

        List sorted = new ArrayList();
        for (int i = 0; i < chunks.size(); i++) {
            VertexData chunk = (VertexData) chunks.get(i);
            short[] spt = chunk.shorts;
            float[] fpt = chunk.floats;
            if (spt == null && fpt != null && fpt.length != 0)
                sorted.add(chunk);
        }

        int count = sorted.size();
        int totalStride = 0;
        int totalSlots = 0;
        // Offsets are in floats within one vertex: positions (stride 3) then uvs (stride 2) give
        // offsets 0 and 3 and totalStride 5.
        for (int i = 0; i < count; i++) {
            VertexData vsb = (VertexData) sorted.get(i);
            int vseType = vsb.stride;
            totalSlots += vsb.floats.length;
            vsb.offset = totalStride;
            totalStride += vseType;
        }

        // Interleave all float chunks into a single vertex buffer
        ByteBuffer qByteBuffer = ByteBuffer.allocateDirect(totalSlots * 4);
        qByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer monoBuffer = qByteBuffer.asFloatBuffer();
        // Every chunk must describe the same vertex count. With 9 position floats and 6 uv floats,
        // totalSlots 15 divided by 5 gives 3 vertices, and vertex 1 is written as positions[3..5]
        // then uvs[2..3].
        int numVerts = totalSlots / totalStride;
        int vertexIt = 0;
        do {
            for (int i = 0; i < count; i++) {
                VertexData vsb = (VertexData) sorted.get(i);
                int vseType = vsb.stride;
                for (int j = 0; j < vseType; j++)
                    monoBuffer.put(vsb.floats[(vertexIt * vseType) + j]);
            }
            vertexIt++;
        } while (vertexIt != numVerts);

        ((Buffer) monoBuffer).flip();

        int[] vbBuf = new int[1];
        GLES20.glGenBuffers(vbBuf.length, vbBuf, 0);
        vertexBuffer = vbBuf[0];
        vertexCount = totalStride;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, totalSlots * 4, monoBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Builds the GL buffers again from the source effect, e.g. after the GL context was lost. The
     * old buffer names died with the context, so they are not deleted.
     */
    public void refresh() {
        // Clearing the lists and cursor first restarts chunk positions at 0, so the new *Attr
        // values match the rebuilt chunks.
        chunks.clear();
        vertexChunks.clear();
        indexChunks.clear();
        cursor = 0;
        loadFrom(source);
        uploadVertices();
    }

    private int bufferIdOf(int chunkIndex) {
        return chunkIndex < 0 ? -1 : getBufferId(chunkIndex);
    }

    /**
     * Checks at most chunks.size() entries circularly from cursor and leaves cursor just past a
     * match. bindMesh asks for attributes in the same rising order the chunks were added, so a
     * full pass walks the list about once instead of rescanning from the start.
     */
    public VertexData findChunk(int attr) {
        int len = chunks.size();
        for (int i = 0; i < len; i++) {
            VertexData vsb = (VertexData) chunks.get(cursor);
            cursor++;
            if (cursor >= len)
                cursor = 0;
            if (vsb.attribute == attr)
                return vsb;
        }
        return null;
    }

    /**
     * Does nothing while pinned. Otherwise it deletes every chunk's buffer id and the vertex
     * buffer, and empties chunks,
     * so later findChunk calls return null.
     */
    public void releaseBuffers() {
        if (pinned) {
            return;
        }
        int[] buffers = new int[chunks.size()];
        for (int i = 0; i < chunks.size(); i++) {
            buffers[i] = ((VertexData) chunks.get(i)).bufferId;
        }
        GLES20.glDeleteBuffers(buffers.length, buffers, 0);
        // Resetting to -1 makes ShaderProgram.bindMesh skip attribute setup for this mesh.
        if (vertexBuffer != -1) {
            GLES20.glDeleteBuffers(1, new int[] {vertexBuffer}, 0);
            vertexBuffer = -1;
        }
        // vertexChunks and indexChunks keep their entries; refresh clears them before rebuilding.
        chunks.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside chunks, such as -1 or any position
     * after releaseBuffers emptied the list; bufferIdOf guards the -1 case.
     */
    public int getBufferId(int chunkIndex) {
        return ((VertexData) chunks.get(chunkIndex)).bufferId;
    }
}
