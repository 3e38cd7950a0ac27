/*
 * A lazily created singleton with one public, mutable Session field; the first getInstance creates
 * it and later calls return the same object.
 */
package tfs.tfsgrs.rs.ui;

import tfs.tfsgrs.rs.w.view.Session;

/**
 * Single shared atlas that Layer hands to each of its sprites before they load. It starts null and
 * nothing assigns it, because Sprite.load returns at once when an atlas is already set, so a
 * non-null atlas here would stop every layer sprite from loading its own model.
 */
public class SharedAtlas {
    private static SharedAtlas instance = null;

    public Session atlas;

    public static SharedAtlas getInstance() {
        if (instance == null) {
            instance = new SharedAtlas();
        }
        return instance;
    }
}
