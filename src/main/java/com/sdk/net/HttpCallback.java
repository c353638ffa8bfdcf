package com.sdk.net;

import java.io.IOException;

/**
 * Result of an enqueued call.
 */
public interface HttpCallback {

    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
