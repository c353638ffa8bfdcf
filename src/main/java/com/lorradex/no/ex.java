package com.lorradex.no;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * EventListener: subclasses override the events they want; the base does nothing.
 */
public class ex {

    // connectFailed; protocol may be null
    public void r(qj call, InetSocketAddress inetSocketAddress, Proxy proxy, vv protocol, IOException ioe) {
    }

    // callFailed
    public void r(qj call, IOException ioe) {
    }
}
