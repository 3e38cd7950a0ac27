/*
 * Holds only the bytes, not the sender or the reliable flag the services' message also carries.
 */
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games services (not rebuilt): a message received in a room;
 * a() gives its bytes.
 */
public class RealTimeMessage {
    private final byte[] data;

    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    public byte[] a() {
        return data;
    }
}
