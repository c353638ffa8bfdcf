package com.mivovio.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item of a RecyclerAdapter: its data and how to make and fill its view. Every holder class
 * gets its own view type.
 */
public abstract class RecyclerDataHolder<T> {

    private T mData;

    public RecyclerDataHolder(T data) {
        this.mData = data;
    }

    public T getData() {
        return mData;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, T data);
}
