package com.lorradex.api;

/**
 * Makes network monitors.
 */
public interface ConnectivityMonitorFactory {
}
