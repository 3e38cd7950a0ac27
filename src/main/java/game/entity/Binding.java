/*
 * Links a Unit with a text label.
 */
package game.entity;

public class Binding {

    Unit target;
    String label = "";

    public Binding() {}

    public Unit getTarget() {
        return target;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTarget(Unit target) {
        // target must be non-null; the label is replaced by the target's stats name.
        this.target = target;
        this.label = this.target.stats.getName();
    }
}
