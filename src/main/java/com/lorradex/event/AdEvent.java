package com.lorradex.event;

/**
 * Payload of an impression or click event, handed to AdViewListener.
 */
public class AdEvent {
}
