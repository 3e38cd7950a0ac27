package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games services (not rebuilt): listener for messages received in a room.
 */
public interface b {
    void a(RealTimeMessage message);
}
