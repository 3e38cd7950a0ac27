package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games services (not rebuilt): a real-time room. Carries nothing.
 */
public class Room {
}
