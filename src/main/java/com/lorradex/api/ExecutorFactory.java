package com.lorradex.api;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the executor for disk work; asked on every lookup, and may answer null.
 */
public interface ExecutorFactory {
    ExecutorService getExecutor();
}
