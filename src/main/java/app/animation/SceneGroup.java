/*
 * Holds a list of LevelMap objects that subclasses add in onBuild and prepares them in a single
 * pass. load runs once: it fills in missing names and directories and records each map it gave a
 * directory in dirtyObjects. It also copies origin into each map's zoom, updates the map's icon,
 * and then loadGlobal passes the player units to every map. loadFolder reads the group's folder
 * listing and refreshes every map's icon from it.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.Assets;
import game.level.assets.LevelMap;

public class SceneGroup {
    /**
     * A single vector whose value is copied into every map's zoom during load.
     */
    public final Vector3 origin = new Vector3(13.0F);

    /**
     * Returns the first map whose mapName equals s, or null if none does; s must not be null
     * because equals is called on it.
     */
    public LevelMap findByName(String s){
        for (Object o : objects) {
            LevelMap levelMap = (LevelMap) o;
            if (s.equals(levelMap.mapName)) return levelMap;
        }
        return null;
    }

    protected String folder;
    public final List objects = new ArrayList();
    public final List dirtyObjects = new ArrayList();

    private boolean initialized = false;

    protected void onBuild() {
    }

    public void load() {
        if (initialized) return;
        initialized = true;
        onBuild();
        for (int i = 0; i < objects.size(); i++) {
            LevelMap scene = (LevelMap) objects.get(i);
            if (scene.hasNoName()) {
                scene.savedName = scene.mapName;
            }
            // A map with no directory takes the group's folder and is listed once in dirtyObjects;
            // the contains check prevents a duplicate entry.
            if (scene.mapDir == null) {
                scene.mapDir = folder;
                if (!dirtyObjects.contains(scene))
                    dirtyObjects.add(scene);
            }
            scene.zoom.set(origin);
            scene.updateIcon();
        }
        loadGlobal();
    }

    public void loadFolder() {
        // The directory is listed once here, and the same file list is shared by every map.
        ArrayList fileList = Assets.listDir(folder);
        for (int i = 0; i < objects.size(); i++) {
            ((LevelMap) objects.get(i)).refreshIcon(folder, fileList);
        }
    }

    public void loadGlobal() {
        List units = Assets.getPlayerUnits();
        for (int i = 0; i < objects.size(); i++) {
            ((LevelMap) objects.get(i)).loadSavedMap(units);
        }
    }



}
