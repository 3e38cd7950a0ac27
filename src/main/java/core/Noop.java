/*
 * Does nothing when run, since execute has an empty body.
 */
package core;

public class Noop {

    public void execute() {
    }
}
