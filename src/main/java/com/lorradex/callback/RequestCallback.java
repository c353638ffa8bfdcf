package com.lorradex.callback;

import com.lorradex.model.HttpResponse;
import com.lorradex.request.HttpRequest;

import java.io.IOException;

/**
 * Result of request.HttpRequest.enqueue, delivered on okhttp3's thread.
 */
public interface RequestCallback {

    void onResponse(HttpRequest request, HttpResponse response);

    void onFailure(HttpRequest request, IOException e);
}
