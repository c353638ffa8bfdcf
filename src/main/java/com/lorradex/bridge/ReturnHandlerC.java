/*
 * Adds a null result for selector 270007 on top of MethodDispatcher's dispatch. It serves selector
 * -99999986 from a value set cached in ownValueSetCache and passes unhandled selectors to the
 * parent.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;

@ClassInfo(value = {0, 1, 704, 123})
public abstract class ReturnHandlerC extends MethodDispatcher {
    // Null until the first getValueSet call; nothing resets it, so the copy taken then is kept for
    // the object's lifetime.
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
        // The selector comes from key -99999987 of the input. Testing -99999986 and 270007 here
        // first keeps them from reaching the parent switch.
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
