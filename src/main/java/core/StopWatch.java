/*
 * Adds up milliseconds over any number of start and stop pairs. A start while running, or a stop
 * while stopped, is ignored. reset moves the total into lastElapsed and zeroes it, leaving a
 * running interval running.
 */
package core;

class StopWatch {

    final PerfMonitor owner;
    boolean running;
    long startMillis;
    long elapsedMillis;
    long lastElapsed;

    StopWatch(final PerfMonitor label) {
        
        this.owner = label;
        this.running = false;
    }

    public void start() {
        if(!this.running) {
            this.startMillis = System.currentTimeMillis();
            this.running = true;
        }
    }
    
    public void stop() {
        if(this.running) {
            final long duration = System.currentTimeMillis() - startMillis;
            this.elapsedMillis += duration;
            this.running = false;
        }
    }

    public void reset() {
        this.lastElapsed = this.elapsedMillis;
        this.elapsedMillis = 0;
    }
}
