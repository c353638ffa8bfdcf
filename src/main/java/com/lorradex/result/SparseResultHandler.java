/*
 * Holds a function that turns a sparse array of objects into a result.
 */
package com.lorradex.result;

import android.util.SparseArray;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.base.ResultBase;
import com.lorradex.function.Functions;

import java.util.function.Function;

@ClassInfo(version = {0, 1, 1955, 6})
public class SparseResultHandler extends ResultBase {

    public final Function<SparseArray<Object>, Object> function;

    public SparseResultHandler(Function<SparseArray<Object>, Object> function) {
        // The base class receives the argument as passed, even null; only the field falls back to
        // the default.
        super(function);
        // Use the shared default when no function is supplied
        this.function = function == null ? Functions.DEFAULT : function;
    }

}
