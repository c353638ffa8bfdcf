/*
 * Follows the same pattern as the other MethodDispatcher subclasses. Selector 270007 returns null,
 * -99999986 returns this class's own cached value set as a SparseArray, and anything else goes to
 * MethodDispatcher.dispatch.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;

@ClassInfo(value = {0, 1, 704, 52})
public abstract class ReturnHandlerB extends MethodDispatcher {
    public PluginValueSet ownValueSetCache;

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray) o);
    }

    @Override
    public PluginValueSet getValueSet() {
        // Overriding getValueSet also changes the -99999986 branch of the parent dispatch, because
        // that branch calls this.getValueSet().
        PluginValueSet cached = this.ownValueSetCache;
        if (cached != null) {
            return cached;
        }
        this.ownValueSetCache = this.buildValueSet();
        return this.ownValueSetCache;
    }

    // Copies the parent table; calling super.getValueSet() here also fills
    // MethodDispatcher.valueSetCache, so both caches hold a table after the first call.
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
        }
        return super.dispatch(input);
    }
}
