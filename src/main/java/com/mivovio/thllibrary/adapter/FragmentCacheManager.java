/*
 * Switches a container between registered fragments by key, adding each one on its first show and
 * hiding the rest rather than removing them. setUp must come first; until then setCurrentFragment
 * does nothing. The fragments map caches instances, filled either by creation or, after a
 * recreate, by looking up the tag each fragment was added with.
 */
package com.mivovio.thllibrary.adapter;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows one of several fragments in a container, each made on first use through its no-arg
 * constructor, with the arguments of the fragment it was registered by, and kept (hidden)
 * afterwards. Fragments restored after a recreate are found by tag.
 */
public class FragmentCacheManager {

    public interface OnCacheReadyListener {
        void onReady();
    }

    private static final String TAG_PREFIX = "fragment_cache_";

    private FragmentActivity activity;
    private int containerId;
    /**
     * Kept in registration order, which is the order the hide loop visits keys.
     */
    private final Map<Integer, Class<? extends Fragment>> classes = new LinkedHashMap<>();
    private final Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Only keys registered with a fragment instance have an entry here; the rest get null
     * arguments.
     */
    private final Map<Integer, Bundle> arguments = new HashMap<>();
    private int currentKey = -1;

    public void setUp(FragmentActivity activity, @IdRes int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addFragmentToCache(int key, Class<? extends Fragment> fragmentClass) {
        classes.put(key, fragmentClass);
    }

    public void addFragmentToCache(int key, Fragment fragment) {
        addFragmentToCache(key, fragment.getClass());
        arguments.put(key, fragment.getArguments());
    }

    /**
     * The manager is ready once set up, so the listener runs at once.
     */
    public void setListener(OnCacheReadyListener listener) {
        if (listener != null) {
            listener.onReady();
        }
    }

    public void setCurrentFragment(int key) {
        Class<? extends Fragment> fragmentClass = classes.get(key);
        // Does nothing for an unregistered key, or when the key is already shown and its fragment
        // is held.
        if (activity == null || fragmentClass == null || key == currentKey && fragments.containsKey(key)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The loop also pulls restored fragments into the map through find.
        for (Integer other : classes.keySet()) {
            Fragment fragment = find(fm, other);
            if (other != key && fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = find(fm, key);
        if (fragment == null) {
            try {
                // Needs a no-arg constructor the code can call; if it is missing or not
                // accessible, the failure is rethrown as IllegalStateException.
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(arguments.get(key));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
            }
            fragments.put(key, fragment);
            // The tag is the prefix plus the key, e.g. fragment_cache_2 for key 2, and find uses
            // it after a recreate.
            transaction.add(containerId, fragment, TAG_PREFIX + key);
        } else {
            transaction.show(fragment);
        }
        currentKey = key;
        // Allows the commit after the activity has saved its state, at the risk of losing this
        // change on restore.
        transaction.commitAllowingStateLoss();
    }

    private Fragment find(FragmentManager fm, int key) {
        Fragment fragment = fragments.get(key);
        if (fragment == null) {
            fragment = fm.findFragmentByTag(TAG_PREFIX + key);
            if (fragment != null) {
                fragments.put(key, fragment);
            }
        }
        return fragment;
    }
}
