/*
 * Keeps a list of effects and finds them by title substring, in list order. findEffect returns the
 * first match or null; findEffects returns a new list of all matches, empty if none; an empty
 * search matches every title.
 */
package tfs.tfsgrs.rs.font2;

import java.util.ArrayList;
import java.util.List;

public class NodeList {
    public final List effects = new ArrayList();

    public Effect findEffect(String search) {
        for (int i = 0; i < this.effects.size(); i++) {
            if (((Effect) this.effects.get(i)).title.contains(search)) {
                return (Effect) this.effects.get(i);
            }
        }
        // Unable to find effect
        return null;
    }

    public List findEffects(String search) {
        List found = new ArrayList();
        for (int i = 0; i < this.effects.size(); i++) {
            if (((Effect) this.effects.get(i)).title.contains(search)) {
                found.add((Effect) this.effects.get(i));
            }
        }
        return found;
    }
}
