package com.lorradex.urlqueue;

/**
 * Configured number of UrlQueue cycles; null or not positive means unset.
 */
public class UrlQueueConfig {
    public static Integer cycleCount;
}
