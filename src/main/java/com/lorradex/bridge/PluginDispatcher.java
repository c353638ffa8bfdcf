/*
 * Exposes sixteen abstract getters through one table rather than through a case per selector.
 * dispatch answers only selector -99999986, returning a SparseArray in which keys 271006 to 271020
 * and 271051 each hold a wrapped lambda that calls one getter. The table is built on first request
 * and cached in valueSetCache, and each lambda captures this instance. A lambda calls its getter
 * when it is invoked, not when the table is built.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.function.SupplierWrapper;
import com.lorradex.meta.ClassInfo;
import com.lorradex.valueset.ValueSetBuilder;

import java.util.Map;
import java.util.function.Function;

@ClassInfo(value = {0, 1, 704, 6})
public abstract class PluginDispatcher implements Function {
    public PluginValueSet valueSetCache;

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray) o);
    }

    // There is no invalidation: after the first call the same table is returned.
    public PluginValueSet getGetterTable() {
        PluginValueSet cached = this.valueSetCache;
        if (cached != null) {
            return cached;
        }
        this.valueSetCache = this.buildGetterTable();
        return this.valueSetCache;
    }

    // Keys run from 271006 through 271020 in order, then jump to 271051. The getters return
    // different types (a Map, an int, Strings), so whoever reads an entry must expect the matching
    // type.
    private PluginValueSet buildGetterTable() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.put(271006, SupplierWrapper.wrap(() -> this.isEnabled()));
        builder.put(271007, SupplierWrapper.wrap(() -> this.getValues()));
        builder.put(271008, SupplierWrapper.wrap(() -> this.getSubItems()));
        builder.put(271009, SupplierWrapper.wrap(() -> this.getPrimary()));
        builder.put(271010, SupplierWrapper.wrap(() -> this.getItemList()));
        builder.put(271011, SupplierWrapper.wrap(() -> this.getSecondary()));
        builder.put(271012, SupplierWrapper.wrap(() -> this.buildValueSet()));
        builder.put(271013, SupplierWrapper.wrap(() -> this.getLocale()));
        builder.put(271014, SupplierWrapper.wrap(() -> this.getValueSet()));
        builder.put(271015, SupplierWrapper.wrap(() -> this.getOsVersion()));
        builder.put(271016, SupplierWrapper.wrap(() -> this.getAppVersion()));
        builder.put(271017, SupplierWrapper.wrap(() -> this.getDeviceId()));
        builder.put(271018, SupplierWrapper.wrap(() -> this.getOperator()));
        builder.put(271019, SupplierWrapper.wrap(() -> this.getRegion()));
        builder.put(271020, SupplierWrapper.wrap(() -> this.getAppId()));
        builder.put(271051, SupplierWrapper.wrap(() -> this.getExtra()));
        return builder.build();
    }

    public Object dispatch(SparseArray<Object> input) {
        int method;
        if (input == null) {
            return null;
        }
        PluginValueSet values = ValueSetBuilder.from(input).build();
        method = values.intValue(-99999987);
        values.objectValue(-99999985, Class.class);
        // Unlike the MethodDispatcher subclasses, this class has no parent to fall back on, so
        // every other selector returns null.
        switch (method) {
            case -99999986: {
                return this.getGetterTable().sparseArray();
            }
        }
        return null;
    }

    public abstract Map<String, String> isEnabled();

    public abstract String getValues();

    public abstract String getSubItems();

    public abstract String getPrimary();

    public abstract String getItemList();

    public abstract String getSecondary();

    public abstract int buildValueSet();

    public abstract String getLocale();

    public abstract String getValueSet();

    public abstract String getOsVersion();

    public abstract String getAppVersion();

    public abstract String getDeviceId();

    public abstract String getOperator();

    public abstract String getRegion();

    public abstract String getAppId();

    public abstract String getExtra();
}
