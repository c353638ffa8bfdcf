package com.lorradex.function;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Turns a getter into a bridge Function that calls the getter on every apply, ignoring the
 * argument, so the caller always sees the current value.
 */
public class SupplierWrapper {
    public static <T> Function<Object, T> wrap(Supplier<T> getter) {
        return ignored -> getter.get();
    }
}
