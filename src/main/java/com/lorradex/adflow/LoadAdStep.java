/*
 * Loads a themed ad through a ThemeAdLoader, built here unless one is passed in, and tags tracker
 * events with mode 3 for a SecondaryNetworkSlot or 2 otherwise. handle reports onCode, then starts
 * the load. On success it reports status, timeout and resume before handing the response to the
 * chain callback and setting done; on error it reports the failure and either moves the chain to
 * the next step or, when this step is last, reports the error code to the callback.
 */
package com.lorradex.adflow;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.callback.LoaderCallback;
import com.lorradex.ct.ThemeStatusBroadcastReceiver;
import com.lorradex.result.AdResult;
import com.lorradex.slot.NetworkSlot;
import com.lorradex.slot.SecondaryNetworkSlot;
import com.lorradex.theme.ThemeAdLoader;

@ClassInfo(created = {0, 1, 301, 35})
public class LoadAdStep implements AdStep {
    public ThemeAdLoader loader;
    public AdViewListener listener;
    public Context context;
    public AdRequest request;
    public ThemeStatusBroadcastReceiver receiver;
    public int mode;

    public LoadAdStep(Context context, AdRequest request, ThemeStatusBroadcastReceiver receiver, boolean isThemeWatcher, NetworkSlot networkSlot, AdViewListener interactionListener, LoaderCallback callback) {
        this(context,request,receiver,isThemeWatcher,networkSlot,interactionListener,callback,null);
    }

    public LoadAdStep(Context context, AdRequest request, ThemeStatusBroadcastReceiver receiver, boolean isThemeWatcher, NetworkSlot networkSlot, AdViewListener interactionListener, LoaderCallback callback,ThemeAdLoader loader) {
        this.context = context;
        this.request = request;
        this.receiver = receiver;
        this.listener = interactionListener;
        // A passed-in loader is used as is; otherwise a new ThemeAdLoader is built from the same
        // arguments.
        if(loader!=null){
            this.loader = loader;
        }else{
            this.loader = new ThemeAdLoader(this.context, receiver, isThemeWatcher, networkSlot, this.request, callback);
        }
        this.loader.setAdViewListener(this.listener);
        // Example: an instance of SecondaryNetworkSlot or any subclass gives mode 3; a plain
        // NetworkSlot or null gives 2.
        if(networkSlot instanceof SecondaryNetworkSlot){
            mode=3;
        }else{
            mode=2;
        }
    }

    public void setActive(boolean active) {
        loader.setActive(active);
    }

    @Override
    public boolean handle(AdStepContext chain) {
        request.getTracker().onCode(mode);
        loader.loadAd(new AdLoadListener() {
            @Override
            public void onLoaded(View view, AdResponse response) {
                if (chain.isDone()) return;
                request.getTracker().onStatus(mode);
                request.getTracker().onTimeout(mode);
                request.getTracker().onResume();
                AdCallback callback = chain.getCallback();
                // Without a callback it returns before setting done, so a result from another step
                // can still be delivered later.
                if (Objects.isNull(callback)) return;
                callback.onLoaded(loader, response);
                chain.setDone(true);
            }

            @Override
            public void onError(int errCode, String message) {
                // The tracker learns whether a later step exists before the chain moves on to it.
                request.getTracker().onReport(mode,errCode,message,chain.hasNext(LoadAdStep.this));
                if (chain.hasNext(LoadAdStep.this)) {
                    chain.proceedAfter(LoadAdStep.this);
                } else {
                    AdCallback callback = chain.getCallback();
                    if (Objects.isNull(callback)) return;
                    callback.onFailed(errCode);
                }
            }
        });
        return true;
    }

    @Override
    public void cancel() {
        if (Objects.nonNull(loader)) loader.cancel();
    }

    public AdResult getResult() {
       if(Objects.nonNull(loader)) return loader.getResult();
       return null;
    }
}
