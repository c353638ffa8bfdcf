package com.sdk.net;

import java.io.IOException;

/**
 * One request ready to run, either at once (execute) or in the background (enqueue).
 */
public interface HttpCall {

    HttpRequest request();

    HttpResponse execute() throws IOException;

    void enqueue(HttpCallback callback);

    void cancel();

    boolean isCanceled();

    Object clone() throws CloneNotSupportedException;
}
