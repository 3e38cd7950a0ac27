/*
 * Owns the list that each new Modifier adds itself to; getModifiers returns that live list.
 */
package tfs.tfsgrs.rs.w.modifier;

import java.util.ArrayList;
import java.util.List;

public class ModifierList {
    final List modifiers;

    public ModifierList() {
        this.modifiers = new ArrayList();
    }

    public List getModifiers() {
        return this.modifiers;
    }
}
