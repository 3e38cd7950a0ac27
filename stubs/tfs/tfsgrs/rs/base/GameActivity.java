/*
 * Sign-in state lives in the GameHelper each activity owns; signIn() increments its request count,
 * then synchronously calls onSignInSucceeded() when signed in, otherwise onSignInFailed().
 */
package tfs.tfsgrs.rs.base;

import android.app.Activity;

import com.google.android.gms.common.api.n;

/**
 * Stand-in for the Google Play Games services sign-in base activity (not rebuilt). It is signed
 * out until a test signs it in through getGameHelper().setSignedIn(true); signIn() then counts the
 * request and, while signed out, reports failure through onSignInFailed().
 */
public abstract class GameActivity extends Activity {

    private final GameHelper gameHelper = new GameHelper();

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public n getApiClient() {
        return gameHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    public void signIn() {
        gameHelper.signInRequests++;
        if (gameHelper.isSignedIn()) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    /**
     * Sign-in state and API client of the activity.
     */
    public static class GameHelper {
        private final n apiClient = new n();
        private boolean signedIn;
        public int signInRequests;

        public boolean isSignedIn() {
            return signedIn;
        }

        public void setSignedIn(boolean signedIn) {
            this.signedIn = signedIn;
        }

        public n getApiClient() {
            return apiClient;
        }
    }
}
