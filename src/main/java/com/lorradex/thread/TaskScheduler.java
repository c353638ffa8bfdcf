/*
 * Schedules delayed tasks on one daemon thread shared by the process, so tasks run one at a time
 * and a slow task holds back the rest.
 */
package com.lorradex.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs delayed tasks on one shared daemon thread.
 */
public class TaskScheduler {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lorradex-scheduler");
        t.setDaemon(true);
        return t;
    });

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(task, delay, unit);
    }
}
