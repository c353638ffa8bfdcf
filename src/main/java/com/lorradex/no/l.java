package com.lorradex.no;

import java.io.IOException;

/**
 * Callback of an enqueued call.
 */
public interface l {

    // onFailure
    void r(qj call, IOException e);

    // onResponse
    void r(qj call, n response) throws IOException;
}
