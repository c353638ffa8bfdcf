package com.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services by name, such as "event".
 */
public final class ServiceRegistry {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

    private ServiceRegistry() {
    }

    // A null service removes the name.
    public static void register(String name, Object service) {
        if (service == null) {
            SERVICES.remove(name);
        } else {
            SERVICES.put(name, service);
        }
    }

    // null when nothing is registered under the name.
    public static Object get(String name) {
        return SERVICES.get(name);
    }
}
