/*
 * Reports failed connection attempts and failed calls as exception events to the "event" service
 * from ServiceRegistry, with the call's URL as the only parameter. Both handlers swallow every
 * exception, so a missing service, a null request or URL, or a JSON error never reaches the
 * caller.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.event.EventTracker;
import com.sdk.net.HttpCall;
import com.sdk.net.HttpProtocol;
import com.sdk.service.ServiceRegistry;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 35})
public class ConnectionFailureReporter implements CallFailureListener {
    @Override
    public void onConnectFailed(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, HttpProtocol protocol, IOException ioe) {
        try {
            // The service is looked up on every event rather than cached.
            EventTracker eventTracer = (EventTracker) ServiceRegistry.get("event");
            eventTracer.onExceptionEvent("okhttp_connectFailed", buildEventParams(call), ioe);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCallFailed(HttpCall call, IOException ioe) {
        try {
            EventTracker eventTracer = (EventTracker) ServiceRegistry.get("event");
            eventTracer.onExceptionEvent("okhttp_callFailed", buildEventParams(call), ioe);
        } catch (Exception e) {
        }
    }

    private JSONObject buildEventParams(HttpCall call) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", getUrl(call));
        return json;
    }

    private String getUrl(HttpCall call) throws NullPointerException {
        // A null request or URL anywhere in this chain throws NullPointerException, which the
        // handler's catch absorbs.
        return call.request().url().toString();
    }
}
