/*
 * Times code sections with a fixed set of StopWatch instances addressed by integer id. Callers
 * bracket a section with start and stop for one id and call tick once per frame. When more than
 * 1000 ms have passed since the last rollover, tick moves each timer's total into its last elapsed
 * time, turns the four static sums into per-frame averages and clears the sums. With nested on,
 * starting a timer pauses the running ones and stopping a timer resumes one of them.
 */
package core;

import java.util.ArrayList;
import java.util.List;

/**
 * This class helps measure performance in different code paths and categories.
 */
public class PerfMonitor {

    /**
     * These are the timers, which help to record timings for different categories
     */
    private final List timers = new ArrayList();
    
    /**
     * Use nested to enable automatic stopping of previous timer when activating the next.
     */
    private boolean nested = false;
    private final List activeStack = new ArrayList();
    
    /**
     * Keep track of each 1 second window.
     */
    long windowMillis = 0;
    int frameCount = 0;
    int lastFrameCount = 0;
    long windowStart = 0;
    
    /**
     * Add all measuring categories here.
     */
    public static int updateTimeSum = 0;
    public static int drawTimeSum = 0;
    public static int inputTimeSum = 0;
    public static int idleTimeSum = 0;
    public static int updateTimeAvg = 0;
    public static int drawTimeAvg = 0;
    public static int inputTimeAvg = 0;
    public static int idleTimeAvg = 0;

    /**
     * The constructor adds all needed timers. 
     */
    public PerfMonitor() {
        
        // Fifteen timers are created, so valid ids are 0 to 14; any other id makes the list lookup
        // throw.
        for(int i = 0; i < 15; i++) {
            timers.add(new StopWatch(this));
        }
    }

    public void start(final int timerId) {
        if(nested) {
            final int len = timers.size();
            for(int i = 0; i < len; i++) {
                final StopWatch timer = (StopWatch)timers.get(i);
                // Each paused timer is pushed, and stop later resumes only the last one pushed.
                if(timer.running) {
                    timer.stop();
                    activeStack.add(timer);
                }
            }
        }
        ((StopWatch)this.timers.get(timerId)).start();
    }

    public boolean tick() {
        boolean result = false;
        frameCount ++;
        final long now = System.currentTimeMillis();
        long windowInterval = now - windowStart;
        // windowStart begins at 0, so the first tick always rolls over. lastFrameCount is at least
        // 1 because frameCount was just incremented. Integer division applies, so a sum of 500
        // over 60 frames gives 8.
        if(windowInterval > 1000) {
            windowMillis = windowInterval;
            lastFrameCount = frameCount;
            frameCount = 0;
            windowStart = now;
            
            for(int i = 0; i < this.timers.size(); i++) {
                StopWatch timer = (StopWatch)this.timers.get(i);
                timer.reset();
            }
            
            updateTimeAvg = updateTimeSum / lastFrameCount;
            drawTimeAvg = drawTimeSum / lastFrameCount;
            inputTimeAvg = inputTimeSum / lastFrameCount;
            idleTimeAvg = idleTimeSum / lastFrameCount;
            updateTimeSum = 0;
            drawTimeSum = 0;
            inputTimeSum = 0;
            idleTimeSum = 0;
            result = true;
        } 
        return result;
    }

    public void stop(final int timerId) {
        StopWatch timer = (StopWatch)this.timers.get(timerId);
        timer.stop();
        
        if(nested) {
            final int len = activeStack.size();
            if(len != 0) {
                timer = (StopWatch)activeStack.get(len - 1);
                timer.start();
                activeStack.remove(len - 1);
            }
        }
    }
}
