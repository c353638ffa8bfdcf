package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpCall;
import com.sdk.net.HttpProtocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Receives failed connection attempts and failed calls. protocol may be null.
 */
public interface CallFailureListener {

    void onConnectFailed(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, HttpProtocol protocol, IOException ioe);


    void onCallFailed(HttpCall call, IOException ioe);

}
