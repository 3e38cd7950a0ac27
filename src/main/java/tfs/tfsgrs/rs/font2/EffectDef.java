/*
 * Holds a triangle mesh as flat arrays: 3 floats per position and normal, 4 per colour, 2 per uv,
 * plus optional short indices. read loads it from a packed stream behind a marker with tag 111.
 * build turns indexed data into plain triangles with unindex and then fills flat normals with
 * computeNormals; that order matters because computeNormals walks positions nine floats, one
 * triangle, at a time. copyFrom, cloneFrom, clear and append move or combine the arrays of whole
 * meshes.
 */
package tfs.tfsgrs.rs.font2;

import java.io.DataInputStream;

import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;
import io.MarkerCodec;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.TriangleMath;
import tfs.tfsgrs.rs.math.Vector3;

public class EffectDef {
    private static final MarkerCodec codec = new MarkerCodec(111);
    public float[] positions;
    public float[] normals;
    public float[] colors;
    public float[] uvs; // vec2
    public short[] indices;
    /**
     * -1 means unset; any other value overrides the count getVertexCount derives.
     */
    public int explicitCount = -1;

    private void readBody(PackedReader reader) {
        DataInputStream input = reader.input;
        // Stream order is positions, uvs, colors, normals, indices, unlike the field order; it
        // must be kept.
        positions = Assets.readFloatArray(input);
        uvs = Assets.readFloatArray(input);
        colors = Assets.readFloatArray(input);
        normals = Assets.readFloatArray(input);
        indices = Assets.readShortArray(input);
    }

    public int getVertexCount() {
        // Example: no explicit count, indices null and 12 position floats give 12 / 3 = 4
        // vertices; with 6 indices it gives 6.
        return (explicitCount != -1) ? explicitCount : (indices != null ? indices.length : positions.length / 3);
    }

    public void read(PackedReader reader) {
        switch (codec.readMarker(reader).tag) {
            case 111:
                readBody(reader);
            default:
                break;
        }
    }

    public void copyFrom(EffectDef other) {
        // Shares the other mesh's arrays by reference, so writes to an element show in both;
        // explicitCount is not taken over.
        positions = other.positions;
        normals = other.normals;
        colors = other.colors;
        uvs = other.uvs;
        indices = other.indices;
    }

    public void unindex() {
        // Needs non-null indices, positions and uvs, and an index count that is a multiple of 3:
        // each new array is sized for numTriangles * 3 vertices while the loop writes one vertex
        // per index.
        int numTriangles = indices.length / 3;
        float[] newPositions = new float[numTriangles * 3 * 3];
        float[] newNormals = new float[numTriangles * 3 * 3];
        float[] newColors = new float[numTriangles * 3 * 4];
        float[] newUvs = new float[numTriangles * 3 * 2];
        // Apply unindexing
        for (int i = 0; i < indices.length; i++) {
            // Copy positions, normals, colors and uvs
            newPositions[i * 3] = positions[indices[i] * 3];
            // Index slot i becomes vertex i: indices {0, 1, 2, 2, 1, 3} yield 6 vertices, vertex 3
            // a copy of vertex 2 and vertex 4 a copy of vertex 1.
            newPositions[i * 3 + 1] = positions[indices[i] * 3 + 1];
            newPositions[i * 3 + 2] = positions[indices[i] * 3 + 2];
            if (normals != null) {
                newNormals[i * 3] = normals[indices[i] * 3];
                newNormals[i * 3 + 1] = normals[indices[i] * 3 + 1];
                newNormals[i * 3 + 2] = normals[indices[i] * 3 + 2];
            }
            if (colors != null) {
                newColors[i * 4] = colors[indices[i] * 4];
                newColors[i * 4 + 1] = colors[indices[i] * 4 + 1];
                newColors[i * 4 + 2] = colors[indices[i] * 4 + 2];
                newColors[i * 4 + 3] = colors[indices[i] * 4 + 3];
            }
            newUvs[i * 2] = uvs[indices[i] * 2];
            newUvs[i * 2 + 1] = uvs[indices[i] * 2 + 1];
        }
        // Apply changes
        positions = newPositions;
        // Null normals or colours stay null instead of becoming zero-filled arrays.
        if (normals != null) {
            normals = newNormals;
        }
        if (colors != null) {
            colors = newColors;
        }
        uvs = newUvs;
        // With indices gone, getVertexCount falls back to positions.length / 3.
        indices = null;
    }

    /**
     * Makes the mesh ready to draw as plain triangles: indexed data is unindexed, so every
     * triangle owns its three vertices, and a mesh without normals gets flat ones.
     */
    public void build() {
        if (indices != null) {
            unindex();
        }
        if (normals == null) {
            computeNormals();
        }
    }

    public void cloneFrom(EffectDef other) {
        // Unlike copyFrom, every array, indices included, goes through CollectionUtils;
        // explicitCount again stays as it was.
        positions = CollectionUtils.copyFloats(other.positions);
        normals = CollectionUtils.copyFloats(other.normals);
        colors = CollectionUtils.copyFloats(other.colors);
        uvs = CollectionUtils.copyFloats(other.uvs);
        indices = CollectionUtils.copyShorts(other.indices);
    }

    public void clear() {
        // Leaves indices and explicitCount untouched.
        positions = new float[0];
        normals = new float[0];
        colors = new float[0];
        uvs = new float[0];
    }

    public void append(EffectDef other) {
        if (positions == null) {
            // A mesh with no positions starts from four empty arrays, so all four attributes get
            // appended; normals or colours that were null beside existing positions stay null and
            // are skipped.
            clear();
        }
        if (positions != null) {
            positions = GeometryUtils.concat(positions, other.positions);
        }
        if (normals != null) {
            normals = GeometryUtils.concat(normals, other.normals);
        }
        if (colors != null) {
            colors = GeometryUtils.concat(colors, other.colors);
        }
        if (uvs != null) {
            uvs = GeometryUtils.concat(uvs, other.uvs);
        }
    }

    public void computeNormals() {
        // Sized like positions, so each vertex's normal sits at the same offset as its position.
        normals = new float[positions.length];
        // Compute one flat normal per triangle
        for (int i = 0; i < positions.length; i += 9) {
            // One normal per 9-float triangle is written to all three of its vertices;
            // positions.length must be a multiple of 9.
            Vector3 n = TriangleMath.triangleNormal(positions, i);
            normals[i] = n.x;
            normals[i + 1] = n.y;
            normals[i + 2] = n.z;
            normals[i + 3] = n.x;
            normals[i + 4] = n.y;
            normals[i + 5] = n.z;
            normals[i + 6] = n.x;
            normals[i + 7] = n.y;
            normals[i + 8] = n.z;
        }
    }
}
