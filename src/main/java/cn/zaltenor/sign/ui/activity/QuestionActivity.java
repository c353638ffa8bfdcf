package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.fragment.QuestionFragment;

import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

/**
 * 常见问题: hosts QuestionFragment (with this screen's extras as its arguments) and gives its back
 * arrow the finish action.
 */
public class QuestionActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        hostFragment(this, new QuestionFragment(), savedInstanceState);
    }

    /**
     * Puts the fragment in fl_content (unless it is restored) and makes its iv_back finish the
     * activity once its view exists.
     */
    static void hostFragment(BaseAppActivity activity, Fragment fragment, Bundle savedInstanceState) {
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                View back = v.findViewById(R.id.iv_back);
                if (back != null) {
                    back.setOnClickListener(view -> activity.finish());
                }
            }
        }, false);
        if (savedInstanceState == null) {
            fragment.setArguments(activity.getIntent().getExtras());
            manager.beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }
}
