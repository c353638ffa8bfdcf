package com.mivovio.thllibrary.bean.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.config.PreferenceConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A bean stored as Gson JSON in one preferences slot per class: a new instance's clearObject
 * clears what another instance saved, and getObject fills this instance from the slot.
 */
public abstract class SaveModel {

    private String slot() {
        return "object_" + getClass().getName();
    }

    private static SharedPreferences preferences() {
        return BaseApplication.appContext.getSharedPreferences(PreferenceConfig.NAME, Context.MODE_PRIVATE);
    }

    public void saveObject() {
        preferences().edit().putString(slot(), new Gson().toJson(this)).apply();
    }

    /**
     * Copies the stored fields into this instance; leaves it unchanged when nothing is stored.
     */
    public void getObject() {
        String json = preferences().getString(slot(), null);
        if (json == null) {
            return;
        }
        Object stored = new Gson().fromJson(json, getClass());
        for (Class<?> c = getClass(); c != SaveModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(stored));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void clearObject() {
        preferences().edit().remove(slot()).apply();
    }
}
