/*
 * Listens to OkHttp's event stream and forwards only connection failures and call failures to a
 * CallFailureListener, which may be null. Each event wraps the OkHttp call in a new
 * EventCallWrapper. The OkHttp Protocol is converted to HttpProtocol by parsing its text. All
 * other events keep EventListener's empty defaults.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpCall;
import com.sdk.net.HttpCallback;
import com.sdk.net.HttpProtocol;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 11})
public class ForwardingEventListener extends EventListener {

    // May be null, in which case failure events are dropped.
    public CallFailureListener listener;

    public ForwardingEventListener(CallFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (listener != null) {
            // OkHttp reports each failed route attempt here, so one call can produce several
            // onConnectFailed events before a single onCallFailed.
            listener.onConnectFailed(new EventCallWrapper(call), inetSocketAddress, proxy, toProtocol(protocol), ioe);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        if (listener != null) {
            // The listener runs on the thread that OkHttp reports the failure from, so a slow
            // listener delays that call's processing.
            listener.onCallFailed(new EventCallWrapper(call), ioe);
        }
    }

    // Returns null when there is no protocol or when its text does not parse. The parse error is
    // dropped.
    private HttpProtocol toProtocol(Protocol protocol) {
        HttpProtocol result = null;
        if (protocol != null) {
            try {
                result = HttpProtocol.parse(protocol.toString());
            } catch (IOException e) {
            }
        }
        return result;
    }

    // View of an OkHttp call handed to failure listeners; it can neither execute nor be cloned.
    @com.sdk.meta.ClassInfo(value = {0, 1, 566, 126})
    private static class EventCallWrapper implements HttpCall {
        public Call call;

        public EventCallWrapper(Call call) {
            this.call = call;
        }

        @Override
        public HttpRequest request() {
            // A new adapter is built for the live OkHttp request on every call.
            return new RequestAdapter(call.request());
        }

        @Override
        public HttpResponse execute() throws IOException {
            return null;
        }

        @Override
        public void enqueue(HttpCallback callback) {
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return cloneCall();
        }

        public HttpCall cloneCall() {
            return null;
        }

        @Override
        public void cancel() {
            // Cancelling reaches the real OkHttp call, so a failure listener can cancel the call
            // it was handed.
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }
    }
}
