/*
 * Shrinks and fades pages as they move away from center, scaling about the edge nearest the
 * center.
 */
package com.lorradex.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import com.lorradex.meta.ClassInfo;

@ClassInfo(value = {0, 1, 847, 11})
public class ScaleFadeTransformer implements ViewPager.PageTransformer {
    public final float minScale = 0.8f;
    public final float fadeFactor = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Both formulas reduce to 1 minus a factor times |position|, so at position -1 or 1 the
        // scale is 0.8 and the alpha 0.5.
        float scaleFactor = 1.0f + position * (position < 0.0f ? 1.0f - minScale : -(1.0f - minScale));
        float alphaFactor = 1.0f + position * (position < 0.0f ? fadeFactor : -fadeFactor);
        if (position < 0.0f) {
            view.setPivotX(view.getWidth());
            // getHeight() / 2 is integer division, so an odd height such as 101 gives a pivot of
            // 50.
            view.setPivotY(view.getHeight() / 2);
        } else {
            view.setPivotX(0.0f);
            view.setPivotY(view.getHeight() / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setAlpha(Math.abs(alphaFactor));
    }
}
