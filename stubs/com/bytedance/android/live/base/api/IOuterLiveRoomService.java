// Plain stand-in for the ByteDance live plugin's IOuterLiveRoomService: the host-side service that
// takes named calls with their arguments.
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {

    Object callExpandMethod(String method, Object... args);
}
