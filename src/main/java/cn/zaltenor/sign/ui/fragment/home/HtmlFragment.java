/*
 * Shows a web page inside the fragment. initializeView reads the URL and toolbar title from a
 * ConfigModel, configures a WebView with JavaScript and a Java object exposed to page scripts, and
 * loads the URL. A WebViewClient hands WeChat payment links to an external app and cancels loading
 * on SSL errors. A WebChromeClient drives a progress bar that is hidden once loading reaches 100.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.web.RemoteInvokeService;

import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.utils.ToastUtil;

public class HtmlFragment extends BaseAppFragment {

    WebView mWebView;
    ProgressBar progressBar;
    public String url;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        ConfigModel configModel = new ConfigModel();
        configModel.getObject();
        url = configModel.getUrl();
        super.initToolbar(configModel.getShow_name(), false);
        
        // rootView comes from the base fragment and holds the inflated fragment_web layout.
        mWebView = rootView.findViewById(R.id.wv_show);
        progressBar = rootView.findViewById(R.id.progress_bar);
        //JS 调用android代码,添加Javascript接口
        mWebView.addJavascriptInterface(new RemoteInvokeService(getActivity()), "js_appInvoke");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // With multiple windows off, links that ask for a new window load in this same WebView.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setNeedInitialFocus(false);
        // Every load goes to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs with this exact prefix are sent to an external app; all others stay in
                // the WebView.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        HtmlFragment.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToastShort("您还没有安装手机微信");
                    }
                    // Returning true stops the WebView from trying to load the payment scheme
                    // itself.
                    return true;
                } else {
                    // Other URLs fall back to the default, so the WebView loads them itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops loading the page whose certificate failed.
                sslErrorHandler.cancel();
            }
        });
        mWebView.setWebChromeClient(chromeClient);
        mWebView.loadUrl(url);
    }

    /**
     * Created when the fragment is constructed. progressBar is assigned in initializeView before
     * this client is attached, so the callbacks can use it.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Once hidden, the bar is not shown again for later page loads.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
