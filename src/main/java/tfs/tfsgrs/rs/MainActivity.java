/*
 * Android entry activity that builds a full-screen GameView, points the game's static asset
 * holders at this activity's assets, and routes touches through a TouchDispatcher into the view.
 * The most recently created or resumed instance is kept in a static field for getInstance. It
 * implements the callback interfaces b, k and l, keeping the Room handed to two of them, and uses
 * the GameActivity sign-in helper to gate the waiting-room and achievement screens, calling signIn
 * instead when the user is not signed in. Streams and a file listing over the app-private files
 * directory give other code simple persistent storage.
 */
package tfs.tfsgrs.rs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.api.n;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.b;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.k;
import com.google.android.gms.games.multiplayer.realtime.l;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import audio.SoundManager;
import tfs.tfsgrs.rs.base.GameActivity;
import tfs.tfsgrs.rs.cache.GameProgress;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.engine.TouchDispatcher;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.view.GameView;

public class MainActivity extends GameActivity implements b, k, l {

    /**
     * Assigned in onCreate and again in onResume, so it refers to the activity that last came to
     * the foreground; onDestroy does not clear it.
     */
    private static MainActivity activeInstance;

    private n apiClient;

    Room room;

    private int mode = 0;

    GameView gameView;

    SoundManager assetLoader;

    /**
     * Turns raw MotionEvents into MapNode values; onTouchEvent passes along only the non-null
     * ones.
     */
    TouchDispatcher touchDispatcher = new TouchDispatcher();

    public static MainActivity getInstance() {
        return activeInstance;
    }

    /**
     * Checks achievement ids 1 to 5, which map in order to the wave 10, 30, 50, 70 and 90 string
     * resources, and calls c_2.g.a for each one GameProgress reports as unlocked. The checks are
     * independent, so one call can send several ids, and every call sends them all again.
     */
    private void unlockWaveAchievements() {
        {
            if (GameProgress.getInstance().getAchievements().findById(1).isUnlocked()) {
                c_2.g.a(getApiClient(), getResources().getString(
                        R.string.achievement_wave_10));
            }

            if (GameProgress.getInstance().getAchievements().findById(2).isUnlocked()) {
                c_2.g.a(getApiClient(), getResources().getString(
                        R.string.achievement_wave_30));
            }
            if (GameProgress.getInstance().getAchievements().findById(3).isUnlocked()) {
                c_2.g.a(getApiClient(), getResources().getString(
                        R.string.achievement_wave_50));
            }
            if (GameProgress.getInstance().getAchievements().findById(4).isUnlocked()) {
                c_2.g.a(getApiClient(), getResources().getString(
                        R.string.achievement_wave_70));
            }
            if (GameProgress.getInstance().getAchievements().findById(5).isUnlocked()) {
                c_2.g.a(getApiClient(), getResources().getString(
                        R.string.achievement_wave_90));
            }

        }
    }

    /**
     * Builds a g from e.a(this), registering this activity through both the b and the k overloads
     * of a, so room callbacks arrive in the methods below.
     */
    private g createApiClient() {
        return e.a(this)
                .a((b) this)
                .a((k) this);
    }

    /**
     * roomId is a string resource id whose text is passed to c_2.j.a. When maxPlayers is nonzero,
     * a first call also passes that count, and its return value is not used. The activity then
     * started uses request code 0, which onActivityResult does not match.
     */
    public void showWaitingRoom(int roomId, int maxPlayers) {
        if (getGameHelper().isSignedIn()) {
            if (maxPlayers != 0) {
                c_2.j.a(getGameHelper().getApiClient(), getResources()
                                .getString(roomId), maxPlayers
                );
            }
            startActivityForResult(c_2.j.a(getGameHelper().getApiClient(), getResources()
                            .getString(roomId)
                    ), 0
            );
        } else {
            signIn();
        }
    }

    /**
     * Keeps the joined room; c below stores its Room argument in the same field, and the later
     * call wins.
     */
    @Override
    public void a(int statusCode, Room joinedRoom) {
        room = joinedRoom;
    }

    @Override
    public void a(int statusCode, String roomId) {
    }

    /**
     * Builds a Message from the payload given by message.a() but does not keep it, so any effect
     * comes from Message's own constructor.
     */
    @Override
    public void a(RealTimeMessage message) {
        new Message(message.a());
    }

    @Override
    public void a(Room changedRoom) {
    }

    @Override
    public void a(Room changedRoom, List participants) {
    }

    @Override
    public void a(String participant) {
    }

    public void setInstance(MainActivity instance) {
        activeInstance = instance;
    }

    @Override
    public void b(int statusCode, Room joinedRoom) {
    }

    @Override
    public void b(Room changedRoom) {
    }

    @Override
    public void b(Room changedRoom, List participants) {
    }

    @Override
    public void b(String participant) {
    }

    /**
     * Opens or creates filename in the app-private files directory, replacing any old content
     * because MODE_APPEND is not set. Any exception gives null, so callers must check before
     * writing.
     */
    public DataOutputStream openOutputStream(String filename) {
        DataOutputStream str;
        try {
            str = new DataOutputStream(this.openFileOutput(filename,
                    Context.MODE_PRIVATE));
            return str;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void c(int statusCode, Room joinedRoom) {
        room = joinedRoom;
    }

    @Override
    public void c(Room changedRoom) {
    }

    @Override
    public void c(Room changedRoom, List participants) {
    }

    /**
     * Returns null when the file is missing or cannot be opened, so a first run with no saved data
     * reads as null, not as an exception.
     */
    public DataInputStream openInputStream(String filename) {
        DataInputStream str;
        try {
            str = new DataInputStream(this.openFileInput(filename));
            return str;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void d(Room changedRoom) {
    }

    @Override
    public void d(Room changedRoom, List participants) {
    }

    @Override
    public void e(Room changedRoom, List participants) {
    }

    @Override
    public void f(Room changedRoom, List participants) {
    }

    /**
     * Collects the names, not paths, of every entry in the app's files directory, in the order
     * listFiles returns them, so they can be passed straight back to openInputStream.
     */
    public List listSavedFiles() {
        List list = new ArrayList();
        File[] files = this.getFilesDir().listFiles();
        for (int i = 0; i < files.length; i++) {
            list.add(files[i].getName());

        }
        return list;

    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Sends the wave unlocks before showing the list, so it reflects current progress. Request
     * code 1000 is not one onActivityResult handles.
     */
    public void showAchievements() {
        if (isSignedIn()) {

            unlockWaveAchievements();

            startActivityForResult(c_2.g.a(
                    getApiClient()), 1000
            );

        } else {
            signIn();
        }
    }

    /**
     * Only request code 10000 is acted on, and only on RESULT_OK; every other result is just
     * passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode) {

            case 10000:

                if (responseCode == Activity.RESULT_OK) {
                    // Get the invitee list.
                    Bundle extras = intent.getExtras();
                    ArrayList<String> invitees = intent
                            .getStringArrayListExtra("players");

                    // Get auto-match criteria.
                    Bundle autoMatchCriteria = null;
                    int minAutoMatchPlayers = intent.getIntExtra(
                            "min_automatch_players", 0
                    );
                    int maxAutoMatchPlayers = intent.getIntExtra(
                            "max_automatch_players", 0
                    );

                    // Auto-match criteria are built only when a minimum is given: min 1 and max 3
                    // give e.a(1, 3, 0L), while a missing extra defaults to 0 and leaves the room
                    // config with invitees only.
                    if (minAutoMatchPlayers > 0) {
                        autoMatchCriteria = e.a(
                                minAutoMatchPlayers, maxAutoMatchPlayers, 0L
                        );
                    }

                    // Starts from the same builder as createApiClient, so this activity is
                    // registered as the room's listener before invitees and criteria are added.
                    g roomConfigBuilder = createApiClient();
                    roomConfigBuilder.a(invitees);

                    if (null != autoMatchCriteria) {
                        roomConfigBuilder.a(autoMatchCriteria);
                    }
                    e roomConfig = roomConfigBuilder.a();
                    c_2.m.a(getApiClient(), roomConfig);

                    // keep the screen on
                    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set; Android rejects window feature requests after
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both asset statics are set before the GameView is built below, so anything it loads
        // through them finds the manager already in place.
        tfs.tfsgrs.rs.storage.Assets.assetManager = getAssets();
        tfs.tfsgrs.rs.storage.TextureLoader.assets = getAssets();

        assetLoader = new SoundManager(getAssets());

        // Registered before the GameView is built, so getInstance already returns this activity
        // during the view's construction.
        setInstance(this);

        gameView = new GameView(this);
        setContentView(gameView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a signed-in helper's client is passed to c_2.b.
        if (getGameHelper().isSignedIn()) {
            c_2.b(getGameHelper().getApiClient());
        }
        // Ends the whole process, so statics such as activeInstance and the ShaderCache singleton
        // start empty on the next launch.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity in case another instance replaced it while this one was
        // paused.
        setInstance(this);
    }

    /**
     * Synchronized on the activity, so touch handling never overlaps another synchronized method
     * of it. It always returns false, reporting the event as unconsumed whether or not a MapNode
     * reached the view.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        MapNode mn = touchDispatcher.process(event);
        if (mn != null) {
            gameView.handleTouch(mn);
        }
        return false;
    }
}
