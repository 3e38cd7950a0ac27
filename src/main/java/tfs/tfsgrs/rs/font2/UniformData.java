/*
 * Per-instance shader inputs: an RGBA color, a four-float texture offset, and either a single
 * transform matrix or 192 packed skin floats, all taken from a list of SceneNode frames with one
 * per bone. updateMatrices picks the matrix or skin form by asking the program which uniform it
 * has, and ShaderProgram.uploadUniforms then sends the arrays, so it must run first to fill the
 * chosen one.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.math.Geometry;
import scene2.Bone;
import scene2.SceneNode;
import tfs.tfsgrs.rs.resources.Color4;

import java.util.ArrayList;
import java.util.List;

public class UniformData {
    public final List frames;
    public final float[] color;
    /**
     * Allocated on the first skinned update; stays null for programs that have uTmatrix.
     */
    float[] skinMatrices;
    float[] matrix;
    final float[] texOffset;

    public void setAlpha(float value) {
        color[3] = value;
    }

    /**
     * color starts white and is then filled from geo.tint; one SceneNode is created per bone in
     * geo.scene.nodes, in list order.
     */
    public UniformData(Effect geo) {
        frames = new ArrayList();
        color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
        texOffset = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
        geo.tint.copyTo(color);

        geo.scene.nodes.size();
        for (Bone bone : (List<Bone>) geo.scene.nodes) {
            SceneNode node = new SceneNode();
            node.setBone(bone);
            frames.add(node);
        }
    }

    /**
     * Copies only the bone list into fresh SceneNodes; color and texOffset restart at white and
     * zero instead of taking other's values.
     */
    public UniformData(UniformData other) {
        frames = new ArrayList();
        color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
        texOffset = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };

        for (SceneNode frame : (List<SceneNode>) other.frames) {
            Bone bone = frame.getBone();
            SceneNode node = new SceneNode();
            node.setBone(bone);
            frames.add(node);
        }
    }

    /**
     * Copies src into color; nothing is written back to src.
     */
    public void applyTo(Color4 src) {
        src.copyTo(color);
    }

    public void updateMatrices(Canvas st) {
        if (st.program.matrixLoc != -1) {
            // Only the first frame's matrix is used, so this form carries a single transform.
            matrix = ((SceneNode) frames.get(0)).getMatrix();
        } else if (st.program.skinningLoc != -1) {
            if (skinMatrices == null) {
                skinMatrices = new float[192];
            }
            int n = frames.size();
            for (int i = 0; i < n; i++) {
                SceneNode node = (SceneNode) frames.get(i);
                // 12 floats per bone: the xyz part of each of the four matrix columns
                int mtxIndex = node.getBone().index * 12;

                // Bone index 2, for example, fills skinMatrices[24..35]; with 192 floats, bone
                // indices must stay below 16.
                skinMatrices[mtxIndex] = node.matrix[0];
                skinMatrices[mtxIndex + 1] = node.matrix[1];
                skinMatrices[mtxIndex + 2] = node.matrix[2];
                skinMatrices[mtxIndex + 3] = node.matrix[4];
                skinMatrices[mtxIndex + 4] = node.matrix[5];
                skinMatrices[mtxIndex + 5] = node.matrix[6];
                skinMatrices[mtxIndex + 6] = node.matrix[8];
                skinMatrices[mtxIndex + 7] = node.matrix[9];
                skinMatrices[mtxIndex + 8] = node.matrix[10];
                skinMatrices[mtxIndex + 9] = node.matrix[12];
                skinMatrices[mtxIndex + 10] = node.matrix[13];
                skinMatrices[mtxIndex + 11] = node.matrix[14];
            }
        }
    }

    /**
     * delta needs at least four entries; each component gets delta added and is then passed
     * through Geometry.clamp2 with bounds 0 and 1.
     */
    public void shiftTexOffset(float[] delta) {
        int n = texOffset.length;
        for (int i = 0; i < n; i++) {
            texOffset[i] += delta[i];
            texOffset[i] = Geometry.clamp2(texOffset[i], 0.0f, 1.0f);
        }
    }
}
