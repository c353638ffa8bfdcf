/*
 * Configures a WebView in one call: setUrl enables JavaScript and DOM storage, installs a client
 * that keeps http(s) navigation inside and hands other schemes to the system, and a chrome client
 * that drives the optional progress bar and opens a system picker for file inputs. The picker's
 * callback and imageUri are parked in static fields of ServerH5Activity, which must consume them
 * when result code 1 comes back, so only one pending file request exists at a time.
 */
package cn.zaltenor.sign.servertool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Sets up the customer-service WebView: pages stay in the app, other schemes go to the system, the
 * progress bar follows loading, and a page's file input opens a picker whose answer arrives in
 * ServerH5Activity.onActivityResult (request code 1).
 */
public class WebViewTool {

    /**
     * Optional; read on every progress tick, so it may be set before or after setUrl, and null
     * simply skips progress display.
     */
    private ProgressBar progressBar;

    /**
     * Returns this so it can be chained straight into setUrl.
     */
    public WebViewTool setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    /** title is not shown anywhere; the page carries its own. */
    public void setUrl(String url, WebView webView, String title) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays out pages meant for desktop width and
        // zooms them out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // false lets the WebView load web links itself, keeping them in the app.
                    return false;
                }
                try {
                    // Schemes such as tel: or mailto: go to whichever app handles them; if none
                    // exists the exception is swallowed.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // true even on failure, so the WebView never tries to render a scheme it cannot
                // load.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Hidden once loading reaches 100, shown again for any later load below that.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Context context = view.getContext();
                if (!(context instanceof Activity)) {
                    // startActivityForResult needs an Activity; false falls back to the WebView's
                    // default, which shows no picker.
                    return false;
                }
                ServerH5Activity.mUploadCallbackAboveL = callback;
                // Cleared so a camera picture from an earlier request is not returned as the
                // fallback by UrlList.getList.
                ServerH5Activity.imageUri = null;
                // Uses the first non-empty accept type, e.g. ["", "image/png"] gives image/png;
                // with none given any type is allowed.
                String type = "*/*";
                if (params != null && params.getAcceptTypes() != null) {
                    for (String accept : params.getAcceptTypes()) {
                        if (!TextUtils.isEmpty(accept)) {
                            type = accept;
                            break;
                        }
                    }
                }
                // Multiple selection is requested only in multiple mode; the picks then come back
                // as ClipData, which UrlList reads before getData.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(type)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                                params != null && params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
                // true tells the WebView this code now owns the callback and will answer it.
                return true;
            }
        });
        // Loaded last so the first navigation already passes through both clients.
        webView.loadUrl(url);
    }
}
