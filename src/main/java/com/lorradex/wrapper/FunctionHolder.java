package com.lorradex.wrapper;

import java.util.function.Function;

/**
 * Holds a callback Function handed over the bridge.
 */
public class FunctionHolder {
    public final Function function;

    public FunctionHolder(Function function) {
        this.function = function;
    }
}
