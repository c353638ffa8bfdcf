/*
 * Predicate over a parent ViewGroup and an index.
 */
package com.lorradex.adflow;

import android.view.ViewGroup;

public interface ViewGroupFilter {

    boolean accept(ViewGroup parent, int index);
}
