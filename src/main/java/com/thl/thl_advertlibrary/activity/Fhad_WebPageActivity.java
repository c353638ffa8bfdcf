/*
 * Shows a page in a WebView, taking it from the Intent extras "url" and "title" that openActivity
 * puts in. The Chrome client drives the progress bar. Back first walks the WebView's history
 * before leaving the screen, and the WebView is destroyed along with the activity.
 */
package com.thl.thl_advertlibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.R;

/**
 * 网页页面：标题栏（返回、标题）、进度条和加载 url 的 WebView
 */
public class Fhad_WebPageActivity extends AppCompatActivity {
    private WebView webView;

    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, Fhad_WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_activity_web_page);
        ((TextView) findViewById(R.id.fhad_tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.fhad_tv_back).setOnClickListener(v -> onBackPressed());
        ProgressBar progressBar = findViewById(R.id.fhad_progress);
        webView = findViewById(R.id.fhad_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are off by default in WebView, so both are turned on here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back in the WebView while it has history, and only closes the screen
        // once none is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it does not outlive the activity's
        // teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
