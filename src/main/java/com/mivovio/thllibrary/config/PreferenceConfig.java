/*
 * Typed wrappers over one SharedPreferences file. getKeyValue picks the typed getter from the
 * requested class, and setKeyValue picks the typed putter from the value's runtime type, so a key
 * must be read as the type it was written with.
 */
package com.mivovio.thllibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivovio.thllibrary.BaseApplication;

/**
 * Key-value settings in the app's SharedPreferences. A key never set reads as 0, false or "".
 */
public class PreferenceConfig {
    /**
     * The same file name is used by SaveModel, which keeps its object_ slots beside these keys.
     */
    public static final String NAME = "thllibrary_config";

    private static SharedPreferences preferences() {
        return BaseApplication.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads key as cls: Integer/int, Boolean/boolean, Long/long, Float/float, else String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> cls) {
        SharedPreferences sp = preferences();
        Object value;
        if (cls == Integer.class || cls == int.class) {
            // Reading a key stored as another type makes SharedPreferences throw
            // ClassCastException, so cls must match what was stored.
            value = sp.getInt(key, 0);
        } else if (cls == Boolean.class || cls == boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (cls == Long.class || cls == long.class) {
            value = sp.getLong(key, 0L);
        } else if (cls == Float.class || cls == float.class) {
            value = sp.getFloat(key, 0f);
        } else {
            // Every other class, String included, reads as a string, with "" for a missing key.
            value = sp.getString(key, "");
        }
        // T is erased, so this cast checks nothing; a mismatch shows up only where the caller uses
        // the result.
        return (T) value;
    }

    /**
     * Stores value under key by its type; null removes the key.
     */
    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // Removing the key makes a later read return the default again, e.g. 0 for Integer.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 reads back only as
            // the string "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }
}
