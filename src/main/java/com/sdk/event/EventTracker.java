package com.sdk.event;

import org.json.JSONObject;

/**
 * Receives named events; registered as the "event" service.
 */
public interface EventTracker {

    void onExceptionEvent(String name, JSONObject params, Throwable error);
}
