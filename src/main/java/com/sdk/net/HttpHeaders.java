package com.sdk.net;

/**
 * Response headers as alternating names and values.
 */
public class HttpHeaders {
    private final String[] namesAndValues;

    public HttpHeaders(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    // The last value of the name, compared without case; null when absent.
    public String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }
}
