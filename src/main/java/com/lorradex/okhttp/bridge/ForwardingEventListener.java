package com.lorradex.okhttp.bridge;

import com.lorradex.no.ex;
import com.lorradex.no.qj;
import com.lorradex.no.vv;
import com.sdk.net.HttpCall;
import com.sdk.net.HttpCallback;
import com.sdk.net.HttpProtocol;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Passes connection and call failures to an optional CallFailureListener after the base class
 * handles them. With no listener it behaves exactly like the base class.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 11})
public class ForwardingEventListener extends ex {

    public CallFailureListener listener;

    public ForwardingEventListener(CallFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void r(qj call, InetSocketAddress inetSocketAddress, Proxy proxy, vv handshake, IOException ioe) {
        // Base handling runs first, so it still happens if the listener throws. Listener
        // exceptions are not caught here.
        super.r(call, inetSocketAddress, proxy, handshake, ioe);
        if (listener != null) {
            // Each event gets a fresh wrapper, so listeners cannot rely on call identity across
            // events.
            listener.onConnectFailed(new EventCallWrapper(call), inetSocketAddress, proxy, toHandshake(handshake), ioe);
        }
    }

    @Override
    public void r(qj call, IOException ioe) {
        super.r(call, ioe);

        if (listener != null) {
            listener.onCallFailed(new EventCallWrapper(call), ioe);
        }
    }

    // Returns null when there is no handshake or when its text does not parse. The parse error is
    // dropped.
    private HttpProtocol toHandshake(vv handshake) {
        HttpProtocol result = null;
        if (handshake != null) {
            try {
                result = HttpProtocol.parse(handshake.toString());
            } catch (IOException e) {
            }
        }
        return result;
    }

    // View of an OkHttp call handed to failure listeners; it can neither execute nor be cloned.
    @com.sdk.meta.ClassInfo(value = {0, 1, 566, 126})
    private static class EventCallWrapper implements HttpCall {
        public qj call;

        public EventCallWrapper(qj call) {
            this.call = call;
        }

        @Override
        public HttpRequest request() {
            return new RequestAdapter(call.r());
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
            call.ev();
        }

        @Override
        public boolean isCanceled() {
            return call.j();
        }
    }
}
