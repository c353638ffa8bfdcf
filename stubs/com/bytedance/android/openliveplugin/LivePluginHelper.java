// Plain stand-in for the ByteDance live plugin's LivePluginHelper: hands out the live room service
// the host has set (none until then); no plugin is loaded.
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

public final class LivePluginHelper {
    private static volatile IOuterLiveRoomService liveRoomService;

    private LivePluginHelper() {
    }

    public static void setLiveRoomService(IOuterLiveRoomService service) {
        liveRoomService = service;
    }

    // null when no service is set.
    public static IOuterLiveRoomService getLiveRoomService() {
        return liveRoomService;
    }
}
