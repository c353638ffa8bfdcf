/*
 * Loads one document page into a WebView. The title extra is shown as the screen title, and urlOf
 * maps it to the privacy or agreement address of URLConfig. A WebChromeClient mirrors loading
 * progress in the progress bar. The view fields are used directly in initializeView, so they must
 * already point at the layout's views when it runs.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.util.URLConfig;

import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.flyn.Eyes;

/**
 * Shows the user agreement or the privacy policy, chosen by the "title" extra: "隐私政策" and
 * "隐私协议" both mean the privacy policy, anything else the user agreement.
 */
public class UserAgreementActivity extends BaseAppActivity {

    WebView mWebView;
    ProgressBar progressBar;
    View mView;
    ImageView ivBack;
    TextView tvTitle;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        ivBack.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Hidden once progress reaches 100, and shown again whenever a new load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(urlOf(title));
    }

    /**
     * A null or unrecognised title falls through to the user agreement address, since
     * TextUtils.equals accepts null.
     */
    static String urlOf(String title) {
        if (TextUtils.equals(title, "隐私政策") || TextUtils.equals(title, "隐私协议")) {
            return URLConfig.userPrivacyUrl;
        }
        return URLConfig.userAgreementUrl;
    }

    public void onViewClicked() {
        finish();
    }
}
