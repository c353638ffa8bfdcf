package com.mivovio.thllibrary.adapter.recyclerview.Base;

/**
 * Reports taps on an item: type is an action code or the id of the tapped view.
 */
public interface RecycleViewCallBack<T> {
    void onItemClick(int position, T data, int type);

    void onItemCheck(int position, T data, boolean checked);
}
