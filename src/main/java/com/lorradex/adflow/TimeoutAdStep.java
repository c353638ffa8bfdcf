/*
 * Races a TimedAdLoader against a timer of request.getTimeoutMillis() milliseconds. Success
 * cancels the timer and delivers the response to the chain callback. A load error or the timer
 * firing both go through fail, which runs once, reports onFailure to the tracker, then moves to
 * the next step or reports failure to the callback when this step is last.
 */
package com.lorradex.adflow;

import android.content.Context;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.thread.TaskScheduler;
import com.lorradex.timed.TimedAdLoader;

@ClassInfo(created = {0, 1, 301, 177})
public class TimeoutAdStep implements AdStep {
    public TimedAdLoader loader;
    public AdViewListener listener;
    public Context context;
    public AtomicBoolean finished;
    public AdRequest request;
    public ScheduledFuture<?> timeoutFuture;

    public TimeoutAdStep(Context context, AdRequest request, TimedAdLoader loader,AdViewListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.finished = new AtomicBoolean(false);
        this.loader = loader;
        this.loader.setAdViewListener(this.listener);
    }

    @Override
    public boolean handle(AdStepContext chain) {
        int time = request.getTimeoutMillis();
        // A negative timeout fails at once with code 107 without starting the loader; zero still
        // starts the load but the timer fires as soon as the scheduler runs it.
        if (time < 0) {
            fail(chain, 107, "time is " + time);
        } else {
            timeoutFuture = TaskScheduler.schedule(new TimeoutTask(1,chain), time, TimeUnit.MILLISECONDS);
            loader.loadAd(new AdLoadListener() {
                @Override
                public void onLoaded(View view, AdResponse response) {
                    // The timer is stopped before the done check, so it is cancelled even when
                    // another step already delivered.
                    stopTimer();
                    if (chain.isDone()) return;
                    AdCallback callback = chain.getCallback();
                    if (Objects.isNull(callback)) return;
                    callback.onLoaded(loader, response);
                    chain.setDone(true);
                }

                @Override
                public void onError(int errCode, String message) {
                    fail(chain, errCode, message);
                }
            });
        }
        return true;
    }

    @Override
    public void cancel() {
        loader.cancel();
        stopTimer();
    }


    public TimedAdLoader getLoader() {
        return loader;
    }

    @ClassInfo(created = {0, 1, 301, 368})
    private class TimeoutTask implements Runnable {
        public int mode;
        public AdStepContext chain;

        public TimeoutTask(int mode, AdStepContext chain) {
            this.mode = mode;
            this.chain = chain;
        }

        @Override
        public void run() {
            // handle always passes mode 1, so the timeout path is the one that runs.
            if (mode == 1) {
                loader.setTimedOut(true);
                fail(chain, 107, null);
            }
        }
    }

    private void stopTimer() {
        try {
            // The future is cleared after cancelling so later calls skip it; any exception from
            // cancel is caught and ignored.
            if (Objects.nonNull(timeoutFuture) && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        }catch (Throwable e){

        }
    }

    private void fail(AdStepContext chain, int code, String message) {
        if (chain.isDone()) return;
        // getAndSet lets only the first of a timeout and an onError through, so the tracker and
        // callback hear one failure per step.
        if (finished.getAndSet(true)) return;
        stopTimer();
        AdEventTracker tracker = request.getTracker();
        tracker.onFailure(code,message);
        if (chain.hasNext(this)) {
            chain.proceedAfter(this);
        } else {
            if (chain.isDone()) return;
            AdCallback callback = chain.getCallback();
            if (Objects.isNull(callback)) return;
            // done is set before onFailed runs, so callback code that checks isDone sees the chain
            // as finished.
            chain.setDone(true);
            callback.onFailed(code);
        }
    }

}
