/*
 * Builds a FrameLayout ad view from the request's JSON and reports it through the load listener
 * and an optional callback. loadAd checks cancel first, then the active flag, then the JSON, and
 * the first check that fails picks the error; if all pass, it wires a click handler and reports
 * success. Every outcome stores its AdResult before anyone is told, so getResult already returns
 * it inside the listener, and the callback runs after the listener.
 */
package com.lorradex.theme;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import com.lorradex.adflow.AdLoadListener;
import com.lorradex.adflow.AdLoader;
import com.lorradex.adflow.AdRequest;
import com.lorradex.adflow.AdResponse;
import com.lorradex.adflow.AdViewListener;
import com.lorradex.callback.LoaderCallback;
import com.lorradex.ct.ThemeStatusBroadcastReceiver;
import com.lorradex.event.AdEvent;
import com.lorradex.result.AdResult;
import com.lorradex.slot.NetworkSlot;

/**
 * Loads the ad the request's JSON describes into a frame for one slot. Each loadAd reports once:
 * onLoaded, or onError with 101 (inactive), 102 (no ad data) or 103 (canceled). A theme watcher
 * records the receiver's last theme status in the result.
 */
public class ThemeAdLoader implements AdLoader<View> {
    public static final int ERROR_INACTIVE = 101;
    public static final int ERROR_NO_AD = 102;
    public static final int ERROR_CANCELED = 103;

    public final Context context;
    public final ThemeStatusBroadcastReceiver receiver;
    public final boolean themeWatcher;
    public final NetworkSlot slot;
    public final AdRequest request;
    public final LoaderCallback callback;
    public AdViewListener adViewListener;
    /**
     * Starts true, so a new loader loads until setActive(false) is called.
     */
    public volatile boolean active = true;
    /**
     * Only the loadAd calls that start after cancel see it.
     */
    public volatile boolean canceled;
    public volatile AdResult result;

    public ThemeAdLoader(Context context, ThemeStatusBroadcastReceiver receiver, boolean isThemeWatcher, NetworkSlot slot, AdRequest request, LoaderCallback callback) {
        this.context = context;
        this.receiver = receiver;
        this.themeWatcher = isThemeWatcher;
        this.slot = slot;
        this.request = request;
        this.callback = callback;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.adViewListener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void cancel() {
        canceled = true;
    }

    public AdResult getResult() {
        return result;
    }

    @Override
    public View createView() {
        return new FrameLayout(context);
    }

    // Theme loads are type 2; BaseAdLoader's are type 1.
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void loadAd(AdLoadListener listener) {
        // The JSON is read before the checks, so getJson is called even for a canceled or inactive
        // loader.
        JSONObject json = request.getJson();
        if (canceled) {
            finish(listener, ERROR_CANCELED, "canceled");
        } else if (!active) {
            finish(listener, ERROR_INACTIVE, "loader inactive");
        } else if (json == null) {
            finish(listener, ERROR_NO_AD, "no ad data");
        } else {
            View view = createView();
            AdResponse response = new AdResponse();
            response.setView(view);
            // optString with a null fallback leaves the label null when the JSON has no label key.
            response.setLabel(json.optString("label", null));
            // The listener field is read at click time, so a listener set after loading still gets
            // clicks; with none set, a click does nothing.
            view.setOnClickListener(v -> {
                if (adViewListener != null) adViewListener.onClick(v, getType(), new AdEvent(), 0);
            });
            result = newResult(0, null);
            listener.onLoaded(view, response);
            if (callback != null) callback.onResult(result);
        }
    }

    private void finish(AdLoadListener listener, int code, String message) {
        result = newResult(code, message);
        listener.onError(code, message);
        if (callback != null) callback.onResult(result);
    }

    private AdResult newResult(int code, String message) {
        // Only a theme watcher with a receiver records the receiver's last status; every other
        // loader records 0.
        int status = themeWatcher && receiver != null ? receiver.getStatus() : 0;
        // The slot id is null when the loader has no slot.
        return new AdResult(code, message, slot == null ? null : slot.slotId, status);
    }
}
