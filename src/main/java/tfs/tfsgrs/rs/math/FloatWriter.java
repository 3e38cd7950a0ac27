/*
 * Writes floats one after another into the array given to setArray, advancing a position that
 * setArray keeps and only rewind resets; writing past the array's end throws
 * ArrayIndexOutOfBoundsException.
 */
package tfs.tfsgrs.rs.math;

public class FloatWriter {
    float[] data;
    int position = 0;

    public void rewind() {
        this.position = 0;
    }

    public void writeVector(Vector3 vector) {
        this.writeFloats(vector.toArray());
    }

    public void setArray(float[] values) {
        this.data = values;
    }

    public void writeFloats(float[] values) {
        for (int i = 0; i < values.length; ++i) {
            this.data[this.position] = values[i];
            ++this.position;
        }
    }
}
