/*
 * ViewPager page transformer that holds each visible page in place horizontally while shifting it
 * vertically. When effect is "cube", it also rotates the page about the X axis, hinged on its top
 * or bottom edge.
 */
package com.lorradex.transformer;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import com.lorradex.meta.ClassInfo;

@ClassInfo(value = {0, 1, 847, 67})
public class CubeTransformer implements ViewPager.PageTransformer {
    public String effect;

    public void setEffect(String effect) {
        this.effect = effect;
    }

    @Override
    public void transformPage(View view, float position) {
        // NaN positions count as off-screen
        if (position < -1.0f || !(position <= 1.0f)) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(1.0f);
            // With width 400, height 800 and position 0.5, the page moves by -200 in X and 400 in
            // Y.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(view.getHeight() * position);
        }
        // TextUtils.equals accepts a null effect; this block runs even for pages made invisible
        // above.
        if (TextUtils.equals(this.effect, "cube")) {
            float originY = position < 0.0f ? view.getHeight() : 0.0f;
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(originY);
            view.setRotationX(-90.0f * position);
        }
    }
}
