/*
 * Minimal activity on BaseAppActivity that uses the update-dialog layout, builds a
 * ScreenPresenter, and records what the base hands it: the bound title, the presenter's data at
 * initializeView, and the code of each ObjectEvent.
 */
package com.mivovio.thllibrary.base;

import android.os.Bundle;
import android.widget.TextView;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

/** Test screen on the library bases; its Event override has no @Subscribe, like OrderDetailActivity. */
public class ScreenActivity extends BaseAppActivity<BaseScreensTest.ScreenView, BaseScreensTest.ScreenPresenter>
        implements BaseScreensTest.ScreenView {
    TextView title;
    String titleInView;
    final java.util.List<Integer> events = new java.util.ArrayList<>();

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.thl_dialog_update;
    }

    @Override
    protected BaseScreensTest.ScreenPresenter buildPresent() {
        return new BaseScreensTest.ScreenPresenter();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Reads the presenter and the bound title together, so a missing presenter or unbound
        // title would throw here; the test compares the joined string.
        titleInView = getPresenter().data + ":" + title.getText();
    }

    @Override
    public void Event(ObjectEvent objectEvent) {
        events.add(objectEvent.eventCode);
    }
}
