/*
 * Builds a cube as a plain triangle list with no index buffer. Eight corner points at ±1 are
 * written face by face into a position array through one FloatWriter. The same writer is then
 * pointed at a second array and filled with six copies of one face's texture coordinates. Both
 * arrays are assigned to an EffectDef, whose build() is called before it is returned.
 */
package tfs.tfsgrs.rs.cube;

import tfs.tfsgrs.rs.font2.EffectDef;
import tfs.tfsgrs.rs.math.FloatWriter;
import tfs.tfsgrs.rs.math.Vector3;

public class CubeFactory {

    public static EffectDef createCube() {

        // v0–v3 lie on the z = +1 face and v4–v7 on the z = -1 face; in each group of four, the
        // first two have y = +1 and the even-numbered ones have x = -1.
        Vector3 v0= new Vector3(-1.0f, 1.0f, 1.0f);
        Vector3 v1= new Vector3(1.0f, 1.0f, 1.0f);
        Vector3 v2= new Vector3(-1.0f, -1.0f, 1.0f);
        Vector3 v3= new Vector3(1.0f, -1.0f, 1.0f);

        Vector3 v4= new Vector3(-1.0f, 1.0f, -1.0f);
        Vector3 v5= new Vector3(1.0f, 1.0f, -1.0f);
        Vector3 v6= new Vector3(-1.0f, -1.0f, -1.0f);
        Vector3 v7= new Vector3(1.0f, -1.0f, -1.0f);

        // Holds six (u, v) pairs, one for each vertex of a face's two triangles, and the same 12
        // floats are reused for every face.
        float[] uvCoords = {
          1.0f, 0.0f,
          1.0f, 1.0f,
          0.0f, 1.0f,
          0.0f, 1.0f,
          0.0f, 0.0f,
          1.0f, 0.0f,
        };

        // 6 faces × 6 vertices × 3 components = 108 floats, which matches the 36 writeVector calls
        // below.
        float[] cubeVertices = new float[6*6*3];
        FloatWriter fw = new FloatWriter();
        fw.setArray(cubeVertices);
        // Each group of six vertices is two triangles that share a diagonal; in order the groups
        // cover the faces z = +1, x = -1, y = -1, x = +1, y = +1 and z = -1.
        fw.writeVector(v1);
        fw.writeVector(v0);
        fw.writeVector(v2);
        fw.writeVector(v2);
        fw.writeVector(v3);
        fw.writeVector(v1);


        fw.writeVector(v2);
        fw.writeVector(v0);
        fw.writeVector(v4);
        fw.writeVector(v4);
        fw.writeVector(v6);
        fw.writeVector(v2);

        fw.writeVector(v3);
        fw.writeVector(v2);
        fw.writeVector(v6);
        fw.writeVector(v6);
        fw.writeVector(v7);
        fw.writeVector(v3);

        fw.writeVector(v1);
        fw.writeVector(v3);
        fw.writeVector(v7);
        fw.writeVector(v7);
        fw.writeVector(v5);
        fw.writeVector(v1);

        fw.writeVector(v0);
        fw.writeVector(v1);
        fw.writeVector(v5);
        fw.writeVector(v5);
        fw.writeVector(v4);
        fw.writeVector(v0);

        fw.writeVector(v4);
        fw.writeVector(v5);
        fw.writeVector(v7);
        fw.writeVector(v7);
        fw.writeVector(v6);
        fw.writeVector(v4);


        // 6 faces × 2 floats × 6 vertices = 72 floats, which is exactly six copies of uvCoords.
        float[] cubeTexCoords = new float[6*2*6];
        fw.setArray(cubeTexCoords);
        fw.rewind();

        fw.writeFloats(uvCoords);
        fw.writeFloats(uvCoords);
        fw.writeFloats(uvCoords);
        fw.writeFloats(uvCoords);
        fw.writeFloats(uvCoords);
        fw.writeFloats(uvCoords);


        EffectDef effectDef = new EffectDef();
        effectDef.positions = cubeVertices;
        effectDef.uvs = cubeTexCoords;

        // build() is called only after both positions and uvs have been assigned.
        effectDef.build();

        return effectDef;
    }

}
