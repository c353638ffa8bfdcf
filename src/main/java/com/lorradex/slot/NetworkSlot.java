package com.lorradex.slot;

/**
 * The ad network slot a load is made for.
 */
public class NetworkSlot {
    public final String slotId;

    public NetworkSlot(String slotId) {
        this.slotId = slotId;
    }
}
