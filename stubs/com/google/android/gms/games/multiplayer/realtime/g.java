package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games services (not rebuilt): builder of a room configuration (e).
 */
public class g {
    l roomListener;
    b messageListener;
    k statusListener;
    ArrayList<String> invitees = new ArrayList<String>();
    Bundle autoMatchCriteria;

    g(l listener) {
        roomListener = listener;
    }

    public g a(b listener) {
        messageListener = listener;
        return this;
    }

    public g a(k listener) {
        statusListener = listener;
        return this;
    }

    public g a(ArrayList<String> players) {
        if (players != null) {
            invitees.addAll(players);
        }
        return this;
    }

    public g a(Bundle criteria) {
        autoMatchCriteria = criteria;
        return this;
    }

    public e a() {
        return new e(this);
    }
}
