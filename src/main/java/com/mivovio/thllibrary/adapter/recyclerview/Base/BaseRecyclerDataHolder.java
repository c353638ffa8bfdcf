/*
 * A base item holder that keeps its typed data through the parent class and gives subclasses one
 * inflation helper.
 */
package com.mivovio.thllibrary.adapter.recyclerview.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;

public abstract class BaseRecyclerDataHolder<T> extends RecyclerDataHolder<T> {

    public BaseRecyclerDataHolder(T data) {
        super(data);
    }

    /**
     * Inflates an item layout for parent without attaching it; RecyclerView adds it itself.
     */
    protected View createView(Context context, ViewGroup parent, @LayoutRes int layout) {
        // Passing parent lets the layout's own width and height params resolve against it.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
