package com.lorradex.okhttp.bridge;

import com.lorradex.no.l;
import com.lorradex.no.n;
import com.lorradex.no.qj;
import com.sdk.net.HttpCall;
import com.sdk.net.HttpCallback;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;

/**
 * Exposes a wrapped call as an HttpCall and adapts its requests, responses and callbacks.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 67})
public class ForwardingCall implements HttpCall {

    public qj call;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    public ForwardingCall(qj call) {
        this.call = call;
    }

    @Override
    public HttpRequest request() {
        return new RequestAdapter(this.call.r());
    }

    @Override
    public HttpResponse execute() throws IOException {
        // Exceptions from the wrapped call propagate unchanged to the caller.
        return new ResponseAdapter(this.call.g());
    }


    @Override
    public void enqueue(final HttpCallback callback) {
        this.call.r(new l() {

            @Override
            public void r(qj call, IOException ioe) {
                // Callbacks receive a new ForwardingCall built from the call passed back, not this
                // instance.
                callback.onFailure(new ForwardingCall(call), ioe);
            }

            @Override
            public void r(qj call, n response) throws IOException {
                callback.onResponse(new ForwardingCall(call), new ResponseAdapter(response));
            }

        });
    }

    // clone() returns this too, so both always produce a new wrapper around call.qj().
    public HttpCall cloneCall() {
        return new ForwardingCall(call.qj());
    }

    @Override
    public void cancel() {
        this.call.ev();
    }

    @Override
    public boolean isCanceled() {
        return this.call.j();
    }

}
