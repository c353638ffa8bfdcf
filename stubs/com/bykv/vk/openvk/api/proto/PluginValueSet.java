// Plain stand-in for the ByteDance (CSJ) plugin bridge API's PluginValueSet, not served from
// Maven Central: a typed read-only view of an int-keyed SparseArray, written from its callers in
// com.lorradex.bridge. com.lorradex.valueset.ValueSetBuilder makes the instances.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface PluginValueSet {
    /** The int under key, or 0 when it is missing or not a number. */
    int intValue(int key);

    /** The value under key if it is a T, else null. */
    <T> T objectValue(int key, Class<T> type);

    /** The boolean under key, or false when it is missing. */
    boolean booleanValue(int key);

    /** The backing array. */
    SparseArray<Object> sparseArray();
}
