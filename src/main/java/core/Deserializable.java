/*
 * Lets a type fill its fields from a ByteReader positioned at its data.
 */
package core;

public interface Deserializable {

    public void read(ByteReader aInput);
}
