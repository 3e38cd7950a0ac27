/*
 * Every method here ignores its client argument, so calls succeed whether or not a sign-in
 * happened, while Google Play Games services need a connected client.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.n;
import com.google.android.gms.games.multiplayer.realtime.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Games services (not rebuilt): the games entry point under the
 * obfuscated names MainActivity calls. Nothing is sent anywhere; what it is handed is kept in
 * public lists for tests to read: g = achievements (unlocked ids), j = leaderboards (submitted
 * scores), m = real-time rooms (room configs), b(n) = sign-out (counted).
 */
public final class c_2 {

    public static final Achievements g = new Achievements();
    public static final Leaderboards j = new Leaderboards();
    public static final RealTime m = new RealTime();

    public static int signOuts;

    private c_2() {
    }

    /** Sign-out. */
    public static void b(n client) {
        signOuts++;
    }

    public static final class Achievements {
        public final List<String> unlocked = new ArrayList<String>();
        public final List<Intent> shown = new ArrayList<Intent>();

        /** Unlocks the achievement with this id. */
        public void a(n client, String id) {
            unlocked.add(id);
        }

        /** The intent of the achievements screen. */
        public Intent a(n client) {
            // A bare action with no target, where the services' intent opens their achievements
            // screen.
            Intent intent = new Intent("stand-in.achievements");
            shown.add(intent);
            return intent;
        }
    }

    public static final class Leaderboards {
        public final List<Score> submitted = new ArrayList<Score>();
        public final List<Intent> shown = new ArrayList<Intent>();

        /** Submits a score to the leaderboard with this id. */
        public void a(n client, String leaderboardId, int score) {
            submitted.add(new Score(leaderboardId, score));
        }

        /** The intent of the screen of the leaderboard with this id. */
        public Intent a(n client, String leaderboardId) {
            Intent intent = new Intent("stand-in.leaderboard");
            intent.putExtra("leaderboard", leaderboardId);
            shown.add(intent);
            return intent;
        }
    }

    public static final class Score {
        public final String leaderboardId;
        public final int score;

        public Score(String leaderboardId, int score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }
    }

    public static final class RealTime {
        public final List<e> created = new ArrayList<e>();

        /** Creates a room with this configuration. */
        public void a(n client, e config) {
            created.add(config);
        }
    }
}
