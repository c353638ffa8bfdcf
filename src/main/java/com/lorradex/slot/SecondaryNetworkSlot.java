package com.lorradex.slot;

/**
 * A fallback slot; a LoadAdStep on it reports mode 3.
 */
public class SecondaryNetworkSlot extends NetworkSlot {
    public SecondaryNetworkSlot(String slotId) {
        super(slotId);
    }
}
