package com.lorradex.wu;

import java.io.IOException;

/**
 * Callback of an enqueued call.
 */
public interface ev {

    void onResponse(g call, ex response) throws IOException;

    void onFailure(g call, IOException e);
}
