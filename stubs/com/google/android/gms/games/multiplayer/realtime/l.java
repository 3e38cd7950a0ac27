package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games services (not rebuilt): listener for room creation, joining,
 * connection (status code and room) and leaving (status code and room id).
 */
public interface l {
    void a(int statusCode, Room room);

    void b(int statusCode, Room room);

    void c(int statusCode, Room room);

    void a(int statusCode, String roomId);
}
