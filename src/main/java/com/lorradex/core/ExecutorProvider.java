/*
 * Hands out one lazily made single-thread executor for disk work, returning the same instance on
 * every call.
 */
package com.lorradex.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The default disk executor: one daemon thread for the process, made on first use.
 */
public final class ExecutorProvider {
    private static ExecutorService executor;

    private ExecutorProvider() {
    }

    /**
     * Synchronized so that two first calls at the same time still create only one executor.
     */
    public static synchronized ExecutorService getDefault() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "lorradex-disk");
                    // A daemon thread does not hold up JVM exit.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }
}
