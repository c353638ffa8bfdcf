/*
 * Adds one selector to MethodDispatcher's dispatch: 270007, which returns null. It also keeps a
 * second value set, copied lazily from the inherited one, and every other selector falls through
 * to the parent.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;

@ClassInfo(value = {0, 1, 704, 11})
public abstract class ExtraValueHandler extends MethodDispatcher {
    // Kept apart from the inherited valueSetCache; the first getValueSet call fills both, the
    // parent's through super.getValueSet().
    public PluginValueSet ownValueSetCache;

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray) o);
    }

    @Override
    public PluginValueSet getValueSet() {
        PluginValueSet cached = this.ownValueSetCache;
        if (cached != null) {
            return cached;
        }
        this.ownValueSetCache = this.buildValueSet();
        return this.ownValueSetCache;
    }

    // Being private, this does not replace MethodDispatcher's own private builder; the copy starts
    // from the parent's table, which ValueSetBuilder.create() makes.
    private PluginValueSet buildValueSet() {
        return ValueSetBuilder.from(super.getValueSet()).build();
    }

    @Override
    public Object dispatch(SparseArray<Object> input) {
        int method;
        if (input == null) {
            return null;
        }
        PluginValueSet values = ValueSetBuilder.from(input).build();
        method = values.intValue(-99999987);
        values.objectValue(-99999985, Class.class);
        switch (method) {
            case -99999986: {
                return this.getValueSet().sparseArray();
            }
            case 270007: {
                return null;
            }
            default: {
                return super.dispatch(input);
            }
        }
    }
}
