/*
 * Base dispatcher used as a java.util.function.Function. apply takes a SparseArray, and dispatch
 * reads an integer selector from key -99999987, then calls one of six abstract getters or returns
 * a lazily built value set. Subclasses override dispatch to handle extra selectors first and then
 * delegate here, and a selector not listed here gives null.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;

import java.util.List;
import java.util.function.Function;

@ClassInfo(value = {0, 1, 704, 35})
public abstract class MethodDispatcher implements Function {
    // Built once by getValueSet from an empty ValueSetBuilder; subclasses that copy it call
    // super.getValueSet(), which fills this field.
    public PluginValueSet valueSetCache;

    @Override
    public Object apply(Object o) {
        // The cast throws ClassCastException for any argument that is not a SparseArray; a null
        // argument passes the cast, and dispatch then returns null.
        return dispatch((SparseArray) o);
    }

    public PluginValueSet getValueSet() {
        PluginValueSet cached = this.valueSetCache;
        if (cached != null) {
            return cached;
        }
        this.valueSetCache = this.buildValueSet();
        return this.valueSetCache;
    }

    private PluginValueSet buildValueSet() {
        return ValueSetBuilder.create().build();
    }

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
            case 270006: {
                return this.getSecondary();
            }
            case 270005: {
                return this.getItemList();
            }
            case 270004: {
                return this.getPrimary();
            }
            case 270003: {
                return this.getSubItems();
            }
            case 270002: {
                return this.getValues();
            }
            case 270001: {
                return this.isEnabled();
            }
        }
        return null;
    }

    public abstract boolean isEnabled();

    public abstract List<Object> getValues();

    public abstract List<PluginDispatcher> getSubItems();

    public abstract PluginDispatcher getPrimary();

    public abstract List<PluginDispatcher> getItemList();

    public abstract PluginDispatcher getSecondary();
}
