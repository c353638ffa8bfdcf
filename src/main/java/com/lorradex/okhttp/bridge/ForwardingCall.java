/*
 * Wraps an OkHttp Call as an SDK HttpCall, delegating execution, queuing, cancellation and
 * cloning. Requests and responses are wrapped in new RequestAdapter and ResponseAdapter objects on
 * each access.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpCall;
import com.sdk.net.HttpCallback;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 67})
public class ForwardingCall implements HttpCall {

    public Call call;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    public ForwardingCall(Call call) {
        this.call = call;
    }

    @Override
    public HttpRequest request() {
        return new RequestAdapter(this.call.request());
    }

    @Override
    public HttpResponse execute() throws IOException {
        // Blocks until a response arrives. An OkHttp call runs only once, so a repeat needs
        // cloneCall first.
        return new ResponseAdapter(this.call.execute());
    }


    @Override
    public void enqueue(final HttpCallback callback) {
        // OkHttp invokes this callback on one of its dispatcher threads. The SDK callback receives
        // a new ForwardingCall around the same OkHttp call, not this instance.
        this.call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException ioe) {
                callback.onFailure(new ForwardingCall(call), ioe);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(new ForwardingCall(call), new ResponseAdapter(response));
            }

        });
    }

    // clone() returns this too, so both always produce a new wrapper around call.clone().
    public HttpCall cloneCall() {
        return new ForwardingCall(call.clone());
    }

    @Override
    public void cancel() {
        this.call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.call.isCanceled();
    }

}
