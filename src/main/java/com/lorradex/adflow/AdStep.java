/*
 * One link in an ad chain; handle starts its load and returns true to halt the chain's loop, and
 * cancel stops it.
 */
package com.lorradex.adflow;

public interface AdStep {

    interface AdStepContext {
        void proceed();

        void proceedAfter(AdStep currentStep);

        boolean hasNext(AdStep currentStep);

        AdCallback getCallback();

        void setCallback(AdCallback callback);

        void setDone(boolean done);

        boolean isDone();
    }

    boolean handle(AdStepContext context);

    void cancel();

}
