/*
 * Gives fragments a shared view setup. onCreateView inflates the subclass's layout and binds
 * ButterKnife fields to it. onViewCreated then calls initializePresenter before initializeView, so
 * view code can rely on what the presenter step built. The binding is released in onDestroyView,
 * so bound fields are only meant for use between those two callbacks.
 */
package com.mivovio.thllibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates thisLayoutResourceId into rootView, binds ButterKnife views to it, then
 * calls initializePresenter and initializeView once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The inflated layout, replaced each time the view is recreated.
     */
    protected View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself; here the container only supplies layout params.
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializePresenter(savedInstanceState);
        initializeView(savedInstanceState);
    }

    /**
     * Runs before initializeView; nothing by default.
     */
    protected void initializePresenter(Bundle savedInstanceState) {
    }

    protected abstract int thisLayoutResourceId();

    protected abstract void initializeView(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // The null check lets a repeat call pass, and clearing the field keeps unbind from running
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
