/*
 * Wraps a SparseArray as a PluginValueSet. The builder and every set it builds share one array, so
 * a put after build also shows in the earlier set; only from(PluginValueSet) starts from a copy.
 */
package com.lorradex.valueset;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

/**
 * Builds a PluginValueSet: empty, around an incoming array (shared, not copied), or as a copy of
 * another set.
 */
public class ValueSetBuilder {
    private final SparseArray<Object> values;

    private ValueSetBuilder(SparseArray<Object> values) {
        this.values = values;
    }

    public static ValueSetBuilder create() {
        return new ValueSetBuilder(new SparseArray<>());
    }

    public static ValueSetBuilder from(SparseArray<Object> values) {
        // A null array is replaced with an empty one instead of failing later.
        return new ValueSetBuilder(values == null ? new SparseArray<>() : values);
    }

    public static ValueSetBuilder from(PluginValueSet set) {
        return new ValueSetBuilder(set == null ? new SparseArray<>() : set.sparseArray().clone());
    }

    public ValueSetBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public PluginValueSet build() {
        return new ArraySet(values);
    }

    private static final class ArraySet implements PluginValueSet {
        private final SparseArray<Object> values;

        ArraySet(SparseArray<Object> values) {
            this.values = values;
        }

        @Override
        public int intValue(int key) {
            Object v = values.get(key);
            // A missing key, or a value that is not a Number, gives 0; a Double of 2.7 gives 2.
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object v = values.get(key);
            // isInstance is false for null, so a missing key returns null, as does a value of
            // another type.
            return type.isInstance(v) ? type.cast(v) : null;
        }

        @Override
        public boolean booleanValue(int key) {
            // Only Boolean.TRUE counts; the string "true" or a missing key gives false.
            return Boolean.TRUE.equals(values.get(key));
        }

        @Override
        public SparseArray<Object> sparseArray() {
            return values;
        }
    }
}
