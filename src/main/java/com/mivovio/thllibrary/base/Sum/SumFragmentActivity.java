package com.mivovio.thllibrary.base.Sum;

import com.mivovio.thllibrary.base.BaseActivity;
import com.mivovio.thllibrary.bean.ObjectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds to BaseActivity a loading view (getActivePresent) and EventBus delivery of ObjectEvent to
 * Event, from the bound views on until the screen is destroyed.
 */
public abstract class SumFragmentActivity extends BaseActivity {

    private ActivePresent activePresent;

    @Override
    protected void onViewsBound() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public ActivePresent getActivePresent() {
        if (activePresent == null) {
            activePresent = new ActivePresent(this);
        }
        return activePresent;
    }

    /**
     * Subclasses override this; the annotation here makes delivery work for overrides without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent objectEvent) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (activePresent != null) {
            activePresent.loadingView.hideLoading();
        }
        super.onDestroy();
    }
}
