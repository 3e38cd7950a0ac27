/*
 * Writes one value of each kind, including a null string and a null float array. It then checks
 * the total size and that a ByteReader, reading in the same order, gets each value back, nulls
 * included.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ByteWriterTest {

    @Test
    public void valuesReadBackInWriteOrder() {
        ByteWriter writer = new ByteWriter();
        writer.writeString("ab");
        writer.writeString(null);
        writer.writeInts(new int[] {3, -7});
        writer.writeFloats(null);
        writer.writeFloat(1.5f);
        writer.writeBoolean(true);
        // The terms follow the writes: 9 for "ab", 1 for the null string, 13 for two ints, 1 for
        // the null array, 4 for the float and 1 for the boolean, 29 bytes in all.
        assertEquals(9 + 1 + 13 + 1 + 4 + 1, writer.size());

        ByteReader reader = new ByteReader();
        // Reads must follow write order, since the reader gets no field names or tags.
        reader.setData(writer.toBytes());
        assertEquals("ab", reader.readString());
        assertNull(reader.readString());
        assertArrayEquals(new int[] {3, -7}, reader.readInts());
        assertNull(reader.readFloats());
        assertEquals(1.5f, reader.readFloat(), 0f);
        assertEquals(true, reader.readBoolean());
    }
}
