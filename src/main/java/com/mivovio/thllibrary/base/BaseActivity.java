package com.mivovio.thllibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout from thisLayoutResourceId, binds ButterKnife views, then calls
 * initializePresenter and initializeView in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(thisLayoutResourceId());
        unbinder = ButterKnife.bind(this);
        onViewsBound();
        initializePresenter(savedInstanceState);
        initializeView(savedInstanceState);
    }

    /**
     * Runs after the views are bound and before the presenter is built.
     */
    protected void onViewsBound() {
    }

    protected abstract int thisLayoutResourceId();

    protected abstract void initializePresenter(Bundle savedInstanceState);

    protected abstract void initializeView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
