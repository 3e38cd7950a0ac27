/*
 * Merges duplicate vertices across several parallel attribute arrays. Callers add every attribute
 * with addVertexData, call build once, then read indices and remapped. build keys each vertex on
 * all its non-null attribute values, gives each new key the next compact index, and copies the
 * first occurrence of each unique vertex into the remapped arrays. All arrays must describe the
 * same number of vertices, because only the first non-null array sets the count.
 */
package tfs.tfsgrs.rs.font2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges vertices whose attributes are all equal and builds the index buffer. Each added array
 * holds one attribute of every vertex; a null array is kept as null.
 */
public class VertexIndexer {
    /**
     * sources and strides are parallel lists in add order; entry i of one belongs with entry i of
     * the other.
     */
    private final List sources = new ArrayList();
    private final List strides = new ArrayList();
    public final List remapped = new ArrayList();
    public short[] indices;

    public void addVertexData(float[] data, int stride) {
        sources.add(data);
        strides.add(Integer.valueOf(stride));
    }

    /**
     * The vertex count comes from the first non-null array. remapped gets one array per added
     * array, in add order.
     */
    public void build() {
        int vertexCount = 0;
        for (int i = 0; i < sources.size(); i++) {
            float[] data = (float[]) sources.get(i);
            if (data != null) {
                // For example, 12 floats at stride 3 give 4 vertices. If every array is null, the
                // count is 0 and indices is empty.
                vertexCount = data.length / ((Integer) strides.get(i)).intValue();
                break;
            }
        }

        Map seen = new HashMap();
        List unique = new ArrayList();
        indices = new short[vertexCount];
        for (int v = 0; v < vertexCount; v++) {
            // The key is a list of boxed floats, so List.equals compares values. Float.equals
            // treats NaN as equal to NaN and 0.0 as unequal to -0.0.
            List key = new ArrayList();
            for (int i = 0; i < sources.size(); i++) {
                float[] data = (float[]) sources.get(i);
                if (data != null) {
                    int stride = ((Integer) strides.get(i)).intValue();
                    for (int j = 0; j < stride; j++) {
                        key.add(Float.valueOf(data[v * stride + j]));
                    }
                }
            }
            Integer index = (Integer) seen.get(key);
            if (index == null) {
                index = Integer.valueOf(unique.size());
                seen.put(key, index);
                unique.add(Integer.valueOf(v));
            }
            // For example, vertices A, B, A give indices 0, 1, 0 and two unique vertices.
            indices[v] = (short) index.intValue();
        }

        remapped.clear();
        for (int i = 0; i < sources.size(); i++) {
            float[] data = (float[]) sources.get(i);
            if (data == null) {
                remapped.add(null);
                continue;
            }
            int stride = ((Integer) strides.get(i)).intValue();
            float[] out = new float[unique.size() * stride];
            for (int u = 0; u < unique.size(); u++) {
                // unique holds, for each compact index, the number of the source vertex where that
                // key first appeared.
                int v = ((Integer) unique.get(u)).intValue();
                System.arraycopy(data, v * stride, out, u * stride, stride);
            }
            remapped.add(out);
        }
    }
}
