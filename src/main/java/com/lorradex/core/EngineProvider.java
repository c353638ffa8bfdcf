package com.lorradex.core;

import com.lorradex.api.Engine;

/**
 * The default engine, one for the process.
 */
public final class EngineProvider {
    private static final Engine DEFAULT = new Engine() {
    };

    private EngineProvider() {
    }

    public static Engine getDefault() {
        return DEFAULT;
    }
}
