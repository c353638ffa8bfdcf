/*
 * Reads the screen width in pixels and the density from the context's display metrics. Callers
 * divide width by density to get dp, so 1080 px at 3.0 is 360 dp.
 */
package com.thl.thl_advertlibrary.utils;

import android.content.Context;

public class Fhad_DeviceUtil {

    //屏幕宽度（px）
    public static int Width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //屏幕密度
    public static float Density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
