/*
 * Participant lists are raw List here, where the services pass List<String> of participant ids.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Google Play Games services (not rebuilt): listener for room status changes
 * (room-state callbacks taking a Room, peer callbacks taking a Room and participant ids,
 * peer-to-peer callbacks taking a participant id).
 */
public interface k {
    void a(Room room);

    void b(Room room);

    void c(Room room);

    void d(Room room);

    void a(Room room, List participants);

    void b(Room room, List participants);

    void c(Room room, List participants);

    void d(Room room, List participants);

    void e(Room room, List participants);

    void f(Room room, List participants);

    void a(String participant);

    void b(String participant);
}
