package com.lorradex.result;

/**
 * Outcome of a theme load: code 0 with the slot id, or an error code and message.
 */
public class AdResult {
    public final int code;
    public final String message;
    public final String slotId;
    public final int themeStatus;

    public AdResult(int code, String message, String slotId, int themeStatus) {
        this.code = code;
        this.message = message;
        this.slotId = slotId;
        this.themeStatus = themeStatus;
    }
}
