/*
 * A shell screen that only supplies its layout and places RecordFragment in it.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.fragment.RecordFragment;

import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

/**
 * 浏览记录: hosts RecordFragment and gives its back arrow the finish action.
 */
public class RecordActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Reuses the hosting routine so the fragment receives this screen's extras and its back
        // arrow finishes the activity.
        QuestionActivity.hostFragment(this, new RecordFragment(), savedInstanceState);
    }
}
