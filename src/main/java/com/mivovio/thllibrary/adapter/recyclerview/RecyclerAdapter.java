/*
 * Lets each item decide its own view, with one view type per item class. getItemViewType hands out
 * view types lazily: the first time it sees a holder class, that class is appended to mTypes, and
 * its index becomes the type. onCreateViewHolder turns a type back into a class and asks any
 * current holder of that class to build the view. onBindViewHolder passes the holder at a position
 * its own data. mTypes is only ever appended to, so a class keeps its type across setDataHolders
 * calls.
 */
package com.mivovio.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of RecyclerDataHolder; each holder makes and fills its own view.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every holder's create and bind calls.
     */
    private final Context mContext;
    /**
     * The adapter's own list, filled from the caller's list by setDataHolders.
     */
    private final List<RecyclerDataHolder> mHolders = new ArrayList<>();
    /** The index of a holder class in this list is its view type. */
    private final List<Class<?>> mTypes = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all items.
     */
    public void setDataHolders(List<? extends RecyclerDataHolder> holders) {
        // The references are copied into this list, so later changes to the caller's list reach
        // the adapter only when it is set again; null leaves the adapter empty.
        mHolders.clear();
        if (holders != null) {
            mHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: holders [A, B, A] get types 0, 1, 0, and a later C gets 2. The match is by
        // exact class, so a subclass of A gets a type of its own.
        Class<?> type = mHolders.get(position).getClass();
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> type = mTypes.get(viewType);
        // Any holder of the class will do, since the view is chosen by class. If no current holder
        // has that class, the loop ends and the exception below is thrown.
        for (RecyclerDataHolder holder : mHolders) {
            if (holder.getClass() == type) {
                return holder.onCreateViewHolder(mContext, parent, viewType);
            }
        }
        throw new IllegalStateException("no holder for view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerDataHolder dataHolder = mHolders.get(position);
        // The data comes from the same holder that binds it, so the raw-typed call matches that
        // holder's T, which is why the unchecked warning is suppressed.
        dataHolder.onBindViewHolder(mContext, position, holder, dataHolder.getData());
    }

    @Override
    public int getItemCount() {
        return mHolders.size();
    }
}
