package com.lorradex.function;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Shared bridge functions.
 */
public class Functions {
    /** Answers every call with null. */
    public static final Function<SparseArray<Object>, Object> DEFAULT = input -> null;
}
