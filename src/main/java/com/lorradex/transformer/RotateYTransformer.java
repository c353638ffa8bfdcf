/*
 * Rotates each page about the Y axis by 90 degrees per unit of position, hinged on its right edge
 * when left of center and on its left edge otherwise.
 */
package com.lorradex.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import com.lorradex.meta.ClassInfo;

@ClassInfo(value = {0, 1, 847, 6})
public class RotateYTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float originX = position < 0.0f ? view.getWidth() : 0.0f;
        float originY = view.getHeight() * 0.5f;
        view.setPivotX(originX);
        view.setPivotY(originY);
        view.setRotationY(90.0f * position);
    }
}
