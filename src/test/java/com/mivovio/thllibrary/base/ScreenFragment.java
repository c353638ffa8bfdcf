/*
 * Minimal fragment on BaseAppFragment using the goods item layout that records the presenter's
 * data, how many page loads were requested and each ObjectEvent code; its play view is filled in
 * by ScreenFragment_ViewBinding.
 */
package com.mivovio.thllibrary.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

/** Test fragment on BaseAppFragment; its Event override has no @Subscribe, like OrderFragment. */
public class ScreenFragment extends BaseAppFragment<BaseScreensTest.ScreenView, BaseScreensTest.ScreenPresenter>
        implements BaseScreensTest.ScreenView {
    ImageView play;
    String presenterData;
    final java.util.List<Integer> events = new java.util.ArrayList<>();
    int loads;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.thl_item_goods;
    }

    @Override
    protected BaseScreensTest.ScreenPresenter buildPresent() {
        return new BaseScreensTest.ScreenPresenter();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        presenterData = getPresenter().data;
        // onRefreshTop is expected to lead to one onRefreshLoadData call, which bumps loads; the
        // test checks the count is 1.
        onRefreshTop();
    }

    @Override
    public void onRefreshLoadData(int page, int pageSize) {
        loads++;
    }

    @Override
    public void Event(ObjectEvent objectEvent) {
        events.add(objectEvent.eventCode);
    }
}
