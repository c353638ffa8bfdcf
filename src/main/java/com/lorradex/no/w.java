package com.lorradex.no;

import java.io.IOException;

/**
 * Interceptor.
 */
public interface w {

    // intercept
    n r(r chain) throws IOException;

    /**
     * Interceptor.Chain.
     */
    interface r {
        // request
        m r();

        // proceed
        n r(m request) throws IOException;
    }
}
