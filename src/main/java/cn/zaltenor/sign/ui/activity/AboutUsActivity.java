/*
 * A static info screen: the layout's header is filled in, and both document links open the same
 * viewer, told apart only by the title extra passed along.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltenor.sign.R;

import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

/**
 * 关于我们: app name, version, and links to the user agreement and the privacy policy.
 */
public class AboutUsActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Sizes the placeholder view under a translucent status bar so the header does not slide
        // beneath it.
        Eyes.setViewHeight(this, findViewById(R.id.view));
        Eyes.translucentStatusBar(this, false);
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        // The header's back arrow is hidden in the layout by default and must be made visible on
        // each screen.
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version_name)).setText("V" + PackageUtil.getInstance().getVersionName());
        findViewById(R.id.tv_agree).setOnClickListener(v -> openDocument("用户协议"));
        findViewById(R.id.tv_agree_private).setOnClickListener(v -> openDocument("隐私政策"));
    }

    /**
     * UserAgreementActivity is given which document to show through the title extra alone, so
     * these two strings must match what that screen is given.
     */
    private void openDocument(String title) {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
