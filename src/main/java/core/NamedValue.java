/*
 * Holds a name and an int value, either set directly or loaded from a PackedReader. load first
 * reads a marker through a shared MarkerCodec and reads the body only when the marker's tag is
 * 100. The body is an optional string for the name followed by an int.
 */
package core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import io.MarkerCodec;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.PackedReader;

public class NamedValue {
    
    private static final MarkerCodec cache = new MarkerCodec(100);
    private String name;
    private int value;

    public NamedValue() {
    }

    public NamedValue(String name) {
        setName(name);
    }

    public NamedValue(String name, int value) {
        setName(name);
        setValue(value);
    }

    /**
     * Registers the new, empty instance in the caller's list.
     */
    public NamedValue(List sink) {
        sink.add(this);
    }

    private void readBody(final PackedReader actor) {
        final DataInputStream reader = actor.input;
        this.name = Assets.readOptionalString(reader);
        try {
            this.value = reader.readInt();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setValue(int aValue) {
        value = aValue;
    }

    public void setName(String aName) {
        name = aName;
    }

    public void set(String aName, int aValue) {
        setName(aName);
        setValue(aValue);
    }

    public void copyFrom(NamedValue aOther) {
        setName(aOther.getName());
        setValue(aOther.getValue());
    }

    public void load(final PackedReader reader) {
        // Any tag other than 100 returns with name and value unchanged.
        switch (cache.readMarker(reader).tag) {
            case 100:
                {
                    this.readBody(reader);
                    return;
                }
        }
    }

    public int getValue() {
        return value;
    }
}
