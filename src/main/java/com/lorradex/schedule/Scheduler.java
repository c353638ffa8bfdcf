package com.lorradex.schedule;

/**
 * Process-wide schedule state: while a schedule runs, no ad is shown.
 */
public class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();
    private volatile boolean scheduleRunning;

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public boolean isScheduleRunning() {
        return scheduleRunning;
    }

    public void setScheduleRunning(boolean running) {
        this.scheduleRunning = running;
    }
}
