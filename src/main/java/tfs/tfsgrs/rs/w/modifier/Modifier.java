/*
 * Computes an integer value from a base, a percentage and a flat bonus; each Modifier adds itself
 * to a ModifierList on construction and keeps its result until recalculate is called again.
 */
package tfs.tfsgrs.rs.w.modifier;

import core.NamedValue;

public class Modifier {
    public int baseValue;
    public int percent;
    public int bonus;
    private NamedValue source;
    private int computed;

    public Modifier(ModifierList list, NamedValue source) {
        this.baseValue = 0;
        this.percent = 0;
        this.bonus = 0;
        this.computed = 0;
        list.modifiers.add(this);
        this.source = source;
    }

    public void recalculate() {
        // Percent scales the base value, the bonus is added on top; never below zero.
        this.computed = (this.baseValue * (this.percent + 100)) / 100 + this.bonus;
        if (this.computed < 0) {
            this.computed = 0;
        }
    }

    public NamedValue getSource() {
        return this.source;
    }

    public int getValue() {
        return this.computed;
    }
}
