/*
 * Extends MethodDispatcher's selector dispatch with its own config table: a copy of the inherited
 * value set plus two entries whose lambdas call this class's two abstract boolean methods.
 * dispatch answers a few selectors itself, mostly with null, and passes every other selector to
 * MethodDispatcher.dispatch.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.function.SupplierWrapper;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;
import com.lorradex.wrapper.FunctionHolder;

import java.util.function.Function;

@ClassInfo(value = {0, 1, 704, 67})
public abstract class BooleanSettingHandler extends MethodDispatcher {
    // Filled lazily by the -99999986 branch of dispatch, and reused on later requests instead of
    // calling buildConfig again.
    public PluginValueSet ownValueSetCache;

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray) o);
    }

    private PluginValueSet buildConfig() {
        // getValueSet is not overridden here, so this copies MethodDispatcher's table, which
        // starts empty, and fills the parent's cache as a side effect.
        ValueSetBuilder builder = ValueSetBuilder.from(super.getValueSet());
        builder.put(270008, SupplierWrapper.wrap(() -> this.buildValueSet()));
        builder.put(270011, SupplierWrapper.wrap(() -> this.isFlagB()));
        return builder.build();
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
        // Case 271048 has no break, so it falls through to 271049 and returns null; selectors not
        // listed here, such as 270001 to 270006, reach the parent switch.
        switch (method) {
            case 271048: {
                // empty switch block
            }
            case 271049: {
                return null;
            }
            case 270010: {
                new FunctionHolder(values.objectValue(0, Function.class));
                return null;
            }
            case 270009: {
                values.booleanValue(0);
                return null;
            }
            case -99999986: {
                if (this.ownValueSetCache != null) {
                    return this.ownValueSetCache.sparseArray();
                }
                this.ownValueSetCache = this.buildConfig();
                return this.ownValueSetCache.sparseArray();
            }
        }
        return super.dispatch(input);
    }

    public abstract boolean buildValueSet();

    public abstract boolean isFlagB();
}
