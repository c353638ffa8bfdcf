/*
 * Loads through a BaseAdLoader with no timer and no fallback: it sends onPause to the request's
 * tracker, starts the load, and passes the outcome straight to the chain's callback.
 */
package com.lorradex.adflow;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(created = {0, 1, 301, 52})
public class DirectAdStep implements AdStep {
    public BaseAdLoader loader;
    public Context context;
    public AdRequest request;

    public DirectAdStep(Context context, AdRequest request, BaseAdLoader loader) {
        this.context = context;
        this.loader = loader;
        this.request = request;
    }



    public void attachFilter(ViewGroupFilter filter) {
        loader.attachFilter(filter);
    }

    @Override
    public boolean handle(AdStepContext chain) {
        request.getTracker().onPause();
        loader.loadAd(new AdLoadListener() {
            @Override
            public void onLoaded(View view, AdResponse response) {
                // A result that arrives after any step has set done is dropped; done is set even
                // when no callback is registered.
                if (chain.isDone()) return;
                AdCallback callback = chain.getCallback();
                if (Objects.nonNull(callback)) {
                    callback.onLoaded(loader, response);
                }
                chain.setDone(true);
            }

            @Override
            public void onError(int errCode, String message) {
                AdCallback callback = chain.getCallback();
                if (Objects.nonNull(callback)) {
                    callback.onFailed(errCode);
                }
            }
        });
        return true;
    }

    @Override
    public void cancel() {

    }
}
