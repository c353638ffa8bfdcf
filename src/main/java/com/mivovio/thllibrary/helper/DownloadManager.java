/*
 * Each setter stores one option and returns this, so all options are chained before start(), which
 * branches to the update dialog or to a plain download. download() picks the folder and file name,
 * returns an existing file when its md5 matches, and otherwise enqueues a call on one shared
 * OkHttp client. The body is streamed into a temporary .part file, checked against the md5, then
 * renamed over the target. Every result goes through deliver(), which posts to the main thread.
 * progressBar is the state shared between the dialog and save(), which runs on OkHttp's worker
 * thread.
 */
package com.mivovio.thllibrary.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file into a folder under its name from the URL and checks its md5. A file already
 * there with the right md5 is not fetched again. Results arrive on the main thread. With
 * setIsNeedShowView(true) it is the app update: a dialog offers an installed app market first,
 * otherwise downloads the APK with a progress bar and installs it; a forced update cannot be
 * dismissed.
 */
public class DownloadManager {

    /**
     * Both callbacks run on the main thread, because deliver posts them through mainHandler.
     * savePath is the absolute path of the final file.
     */
    public interface DownloadResultListener {
        void onSuccess(String savePath);

        void onError();
    }

    /** FileProvider authority for the APK install: the app's package plus this suffix. */
    private static final String PROVIDER_SUFFIX = ".thl.fileprovider";

    /**
     * One client shared by all instances, created lazily by client().
     */
    private static OkHttpClient client;

    /**
     * Bound to the main looper, so results and progress posted from OkHttp's worker thread reach
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private int isUpdate;
    private String marketPackages;
    private boolean isNeedShowView;
    private String titleStr;
    private String label;
    private String fileMd5;
    private String url;
    private File dir;
    private boolean toast;
    private DownloadResultListener listener;

    /**
     * Assigned only in showUpdateView. save() reads it on the network thread and reports progress
     * only while it is non-null, so plain downloads report none.
     */
    private ProgressBar progressBar;

    public DownloadManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** 1 means a forced update. */
    public DownloadManager setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
        return this;
    }

    /** Comma-separated package names of app markets to try first. */
    public DownloadManager setMarketPackages(String marketPackages) {
        this.marketPackages = marketPackages;
        return this;
    }

    public DownloadManager setIsNeedShowView(boolean isNeedShowView) {
        this.isNeedShowView = isNeedShowView;
        return this;
    }

    public DownloadManager setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public DownloadManager setLabel(String label) {
        this.label = label;
        return this;
    }

    public DownloadManager setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    /** Downloads into AppFileConfig.getDownloadFile(). */
    public DownloadManager setUrl(String url) {
        return setUrl(url, null);
    }

    public DownloadManager setUrl(String url, File dir) {
        this.url = url;
        this.dir = dir;
        return this;
    }

    /** Shows a toast when the download starts. */
    public DownloadManager setToast(boolean toast) {
        this.toast = toast;
        return this;
    }

    public DownloadManager setDownloadResultListener(DownloadResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The setters must run first. With the view flag off, the listener from
     * setDownloadResultListener receives the result directly.
     */
    public void start() {
        if (isNeedShowView) {
            showUpdateView();
        } else {
            download(listener);
        }
    }

    private void showUpdateView() {
        // A null or finishing activity has no window for the dialog, so nothing is shown and no
        // download starts.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A forced update hides cancel, cannot be cancelled, and keeps the dialog open after a
        // market launch or a download.
        boolean forced = isUpdate == 1;
        View view = activity.getLayoutInflater().inflate(R.layout.thl_dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(titleStr);
        ((TextView) view.findViewById(R.id.tv_update_label)).setText(label);
        progressBar = view.findViewById(R.id.pb_update);
        Button confirm = view.findViewById(R.id.bt_update_confirm);
        Button cancel = view.findViewById(R.id.bt_update_cancel);
        AlertDialog dialog = DialogMaker.getDialog(activity).setView(view).setCancelable(!forced).create();
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // An installed market wins over downloading; a forced dialog is left on screen even
            // then.
            if (openMarket()) {
                if (!forced) {
                    dialog.dismiss();
                }
                return;
            }
            // Disabled so repeated taps do not start parallel downloads. It is enabled again after
            // an error, and after a forced success so the install can be started again.
            confirm.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            download(new DownloadResultListener() {
                @Override
                public void onSuccess(String savePath) {
                    if (!forced) {
                        dialog.dismiss();
                    } else {
                        confirm.setEnabled(true);
                    }
                    // The installer is started before the outer listener hears of success.
                    install(new File(savePath));
                    if (listener != null) {
                        listener.onSuccess(savePath);
                    }
                }

                @Override
                public void onError() {
                    confirm.setEnabled(true);
                    ToastUtil.showToastShort(activity.getString(R.string.thl_download_failed));
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        });
        dialog.show();
    }

    /**
     * Tries the packages in order. getPackageInfo throws for one that is not installed, and the
     * catch moves on. Example: " ,com.a, com.b" trims to "", "com.a" and "com.b", and the empty
     * entry is skipped.
     */
    private boolean openMarket() {
        if (TextUtils.isEmpty(marketPackages)) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        for (String pkg : marketPackages.split(",")) {
            pkg = pkg.trim();
            if (pkg.isEmpty()) {
                continue;
            }
            try {
                pm.getPackageInfo(pkg, 0);
                // The details link names this app's own package, so the market opens this app's
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.setPackage(pkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } catch (Exception ignored) {
                // not installed or cannot open: try the next one
            }
        }
        return false;
    }

    private void install(File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + PROVIDER_SUFFIX, apk)
                    : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure here, such as an unknown authority or no installer activity, is only
            // shown as a toast.
            ToastUtil.showToastShort(e.getMessage());
        }
    }

    /**
     * Each outcome in this method ends in one deliver call: empty URL, md5 match, bad URL, network
     * failure, HTTP error, md5 mismatch, rename result or IO error.
     */
    private void download(DownloadResultListener result) {
        if (TextUtils.isEmpty(url)) {
            deliver(result, null);
            return;
        }
        // A null dir, as from setUrl(url), falls back to the default download folder.
        File folder = dir != null ? dir : AppFileConfig.getDownloadFile();
        // The result of mkdirs is ignored. If the folder is missing, opening the output stream
        // fails and an error is delivered.
        folder.mkdirs();
        // The name is the last path segment, e.g. a path /app/v2.apk gives v2.apk. A URL with no
        // path gives null, and the name download is used.
        String name = Uri.parse(url).getLastPathSegment();
        File target = new File(folder, TextUtils.isEmpty(name) ? "download" : name);
        // Reuse needs a known md5, so with no fileMd5 an existing file is fetched again. The hex
        // comparison ignores case.
        if (target.exists() && !TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5(target))) {
            deliver(result, target);
            return;
        }
        if (toast && activity != null) {
            ToastUtil.showToastShort(activity.getString(R.string.thl_download_start));
        }
        Request request;
        try {
            // OkHttp's Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // URL; that becomes an error result.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliver(result, null);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(result, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writing to name.part (v2.apk becomes v2.apk.part) keeps an existing target
                // untouched. The target is deleted only after the md5 check passes.
                File tmp = new File(folder, target.getName() + ".part");
                // try-with-resources closes the body on every path, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliver(result, null);
                        return;
                    }
                    save(body, tmp);
                    // With no expected md5, any successful body is accepted.
                    if (!TextUtils.isEmpty(fileMd5) && !fileMd5.equalsIgnoreCase(md5(tmp))) {
                        tmp.delete();
                        deliver(result, null);
                        return;
                    }
                    target.delete();
                    // A failed rename is delivered as an error.
                    deliver(result, tmp.renameTo(target) ? target : null);
                } catch (IOException e) {
                    tmp.delete();
                    deliver(result, null);
                }
            }
        });
    }

    /**
     * contentLength is -1 when the server sends no length, and total > 0 then skips progress.
     * Example: 4096 of 8192 bytes posts 50.
     */
    private void save(ResponseBody body, File file) throws IOException {
        long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progressBar != null && total > 0) {
                    // Multiplied in long before dividing, so files over about 21 MB do not
                    // overflow. percent is a new local each pass, so each posted lambda keeps its
                    // own value.
                    int percent = (int) (done * 100 / total);
                    mainHandler.post(() -> progressBar.setProgress(percent));
                }
            }
        }
    }

    /** Sends the result to the main thread: the file on success, null on failure. */
    private void deliver(DownloadResultListener result, File file) {
        // Even the early error paths in download are posted rather than called, so no listener
        // runs inside start() itself.
        mainHandler.post(() -> {
            // A null listener just drops the result.
            if (result == null) {
                return;
            }
            if (file != null) {
                result.onSuccess(file.getAbsolutePath());
            } else {
                result.onError();
            }
        });
    }

    /**
     * Returns lowercase hex, 32 characters, or "" when reading fails; a non-empty expected md5
     * then never matches.
     */
    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits and prints negative bytes unsigned, e.g. 0x0a
                // gives 0a and (byte) -1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * synchronized, so concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
