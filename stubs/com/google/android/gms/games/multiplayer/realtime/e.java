/*
 * Public fields let tests read what a room was built with; the services' room config exposes
 * getters instead.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games services (not rebuilt): a room configuration, built by g.
 * a(l) starts a builder; a(min, max, mask) makes auto-match criteria.
 */
public class e {
    public final l roomListener;
    public final b messageListener;
    public final k statusListener;
    public final ArrayList<String> invitees;
    public final Bundle autoMatchCriteria;

    e(g builder) {
        roomListener = builder.roomListener;
        messageListener = builder.messageListener;
        statusListener = builder.statusListener;
        invitees = builder.invitees;
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    public static g a(l listener) {
        return new g(listener);
    }

    public static Bundle a(int minPlayers, int maxPlayers, long exclusiveMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minPlayers);
        criteria.putInt("max_automatch_players", maxPlayers);
        criteria.putLong("exclusive_mask", exclusiveMask);
        return criteria;
    }
}
