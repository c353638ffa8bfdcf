package com.lorradex.no;

import java.util.List;
import java.util.Map;

/**
 * Headers, handing on to okhttp3's; r holds the names and values in turn.
 */
public class Headers {
    public final String[] r;
    private final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
        r = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            r[2 * i] = headers.name(i);
            r[2 * i + 1] = headers.value(i);
        }
    }

    // toMultimap
    public Map<String, List<String>> ev() {
        return headers.toMultimap();
    }
}
