/*
 * Base class for layers of sprites that are set up once and then loaded in time-limited slices.
 * initItems runs a single time: onPrepare, then buildItems, where subclasses fill items and
 * texture, then per-item setup ending in onItemReady. After that, callers call loadWithinBudget
 * and updateWithinBudget repeatedly while they return true. Each method keeps its own cursor,
 * loadIndex or updateIndex, so every call resumes where the last one stopped. When loading
 * completes, the animation cache is refreshed if cacheEnabled is set, and onLoaded runs once.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.resources.AnimationParts;
import tfs.tfsgrs.rs.ui.SharedAtlas;
import tfs.tfsgrs.rs.w.frame.SlotTable;
import tfs.tfsgrs.rs.skill.Sprite;

public class Layer {

    protected final List items = new ArrayList();
    protected String texture;
    protected float scale = 1f;
    protected final SlotTable stats = new SlotTable();

    /**
     * Linear search that returns the first sprite whose statKey value equals id, or null if none
     * does.
     */
    public Sprite findItem(int id) {
        for (int i = 0; i < items.size(); i++)
            if (((Sprite) items.get(i)).statKey.getValue() == id) {
                return (Sprite) items.get(i);
            }
        return null;
    }

    /**
     * When false, completing the load skips the AnimationParts refresh; ForestLayer turns it off.
     */
    protected boolean cacheEnabled = true;

    protected void onItemReady(Sprite sprite) {
    }

    protected void buildItems() {
    }

    protected void onLoaded() {
    }

    private boolean initialized = false;
    private int updateIndex = 0;
    private int loadIndex = 0;
    private boolean loaded = false;

    protected void onPrepare() {
    }

    /**
     * The initialized flag makes repeat calls do nothing, so a subclass cannot build its items
     * twice.
     */
    protected final void initItems() {
        if (initialized) {
            return;
        }
        initialized = true;
        onPrepare();
        buildItems();
        for (Object item : items) {
            Sprite sprite = (Sprite) item;
            // texture is read here, after buildItems, because subclasses assign it inside
            // buildItems.
            sprite.folder = texture;
            sprite.scale(scale);
            sprite.setAtlas(SharedAtlas.getInstance().atlas);
            onItemReady(sprite);
        }
    }

    /**
     * Once loading has finished this does nothing; before that, it sets ended on every item.
     */
    public void markDirty() {
        if (loaded) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ((Sprite) items.get(i)).ended = true;
        }
    }

    // Works through the items in slices of about 10 ms; true means there is more to do.
    public boolean updateWithinBudget() {
        // The time check comes after each item, so every call handles at least one item and can
        // run past 10 ms by one loadIcons call. updateIndex is never reset, so after the last item
        // the method returns false without doing any work.
        long now = System.currentTimeMillis();
        int size = items.size();
        for (int i = updateIndex; i < size; i++) {
            ((Sprite) items.get(i)).loadIcons();
            updateIndex = i + 1;
            if (System.currentTimeMillis() - now > 10L) {
                return true;
            }
        }
        return false;
    }

    public float getUpdateProgress() {
        // With no items this is 0f / 0f, which gives NaN rather than 0 or 1.
        return (float) updateIndex / (float) items.size();
    }

    public float getLoadProgress() {
        return (float) loadIndex / (float) items.size();
    }

    public boolean loadWithinBudget() {
        if (loaded) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Here the time check comes before each load, so a call that runs out of budget returns
        // true and leaves loadIndex on the item that has not been loaded yet.
        while (loadIndex < items.size()) {
            if (System.currentTimeMillis() - now > 100L) {
                return true;
            }
            ((Sprite) items.get(loadIndex)).load();
            loadIndex++;
        }
        // Because loaded is set here, the cache refresh and onLoaded happen once; with an empty
        // item list they happen on the first call.
        if (loadIndex >= items.size() && !loaded) {
            if (cacheEnabled) {
                AnimationParts.getInstance().refresh(items);
            }
            loaded = true;
            onLoaded();
        }
        return false;
    }

}
