package com.lorradex.api;

/**
 * The image loading engine.
 */
public interface Engine {
}
