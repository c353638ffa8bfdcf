package com.mivovio.thllibrary.bean;

/**
 * EventBus event. Codes: 10 order list changed; 110/111/112 pay failed/succeeded/cancelled;
 * 9000 forced logout.
 */
public class ObjectEvent {
    public int eventCode;

    public ObjectEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
