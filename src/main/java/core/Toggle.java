/*
 * Keeps an on/off state as a count held in a NamedValue, where any nonzero count means set. It
 * also holds a limit NamedValue that the caller may supply and share. Both constructors register
 * the instance in the given list.
 */
package core;

import java.util.List;

public class Toggle {

    private NamedValue limit;
    private NamedValue count;

    public Toggle(List sink) {
        this.limit = new NamedValue();
        this.count = new NamedValue();
        sink.add(this);
    }

    public Toggle(List sink, final NamedValue name) {
        this.limit = name;
        this.count = new NamedValue();
        sink.add(this);
    }

    public NamedValue getLimit() {
        return this.limit;
    }

    public void setCount(int aValue) {
        this.count.setValue(aValue);
    }

    public int getLimitValue() {
        return this.limit.getValue();
    }

    public void addCount(int aValue) {
        this.count.setValue(this.count.getValue() + aValue);
    }

    public int getCount() {
        return this.count.getValue();
    }

    public boolean isSet() {
        return (this.getCount() != 0);
    }

    /**
     * Any nonzero count, such as 3 after addCount, counts as on, so toggle turns it off by setting
     * 0.
     */
    public void toggle() {
        if (this.count.getValue() == 0) {
            this.activate();
        } else {
            this.deactivate();
        }
    }

    public void deactivate() {
        this.setCount(0);
    }

    public void activate() {
        this.setCount(1);
    }
}
