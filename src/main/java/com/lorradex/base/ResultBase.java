/*
 * Wraps one function from a SparseArray of keyed values to a result, fixed at construction.
 */
package com.lorradex.base;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Holds a bridge function (possibly null).
 */
public class ResultBase {
    public final Function<SparseArray<Object>, Object> baseFunction;

    public ResultBase(Function<SparseArray<Object>, Object> function) {
        this.baseFunction = function;
    }
}
