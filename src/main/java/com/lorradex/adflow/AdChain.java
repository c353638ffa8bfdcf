/*
 * Runs a list of AdSteps and acts as the context each step receives. proceed reports onStart, then
 * starts steps in order until one's handle returns true, and proceedAfter resumes after a failing
 * step. All steps share the callback and the atomic done flag, so once one delivers the rest drop
 * their results; the constructor leaves the callback null, so setCallback must come before results
 * arrive.
 */
package com.lorradex.adflow;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(created = {0, 1, 301, 66})
public class AdChain implements AdStep.AdStepContext {

    public List<AdStep> steps;
    public AdCallback callback;
    public AdEventTracker tracker;
    public AtomicBoolean done = new AtomicBoolean(false);

    public AdChain(List<AdStep> steps,AdEventTracker tracker) {
        this.steps = steps;
        this.tracker = tracker;
    }

    /** 启动链式执行 */
    @Override
    public void proceed() {
        tracker.onStart();
        // The steps in this package all return true from handle, so only the first starts here;
        // later ones run through proceedAfter.
        for (AdStep step : steps) {
            if (step.handle(this)) break;
        }
    }

    @Override
    public void proceedAfter(AdStep currentStep) {
        int idx = steps.indexOf(currentStep);
        if (idx < 0) return;
        for (int i = idx + 1; i < steps.size(); i++) {
            if (steps.get(i).handle(this)) break;
        }
    }

    @Override
    public boolean hasNext(AdStep currentStep) {
        int idx = steps.indexOf(currentStep);
        // Example with three steps: index 1 gives true, index 2 gives false, and a step not in the
        // list (-1) gives false.
        return idx < steps.size() - 1 && idx >= 0;
    }


    @Override
    public AdCallback getCallback() {
        return callback;
    }


    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setDone(boolean done) {
        this.done.getAndSet(done);
    }

    @Override
    public boolean isDone() {
        return done.get();
    }
}
