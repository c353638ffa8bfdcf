/*
 * Cross-fade page transformer: it cancels the pager's horizontal scroll so pages stay stacked, and
 * fades each page by its distance from center.
 */
package com.lorradex.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import com.lorradex.meta.ClassInfo;

@ClassInfo(value = {0, 1, 847, 35})
public class TranslateFadeTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // NaN positions count as off-screen
        if (position < -1.0f || !(position <= 1.0f)) {
            view.setAlpha(0.0f);
            return;
        }
        if (position < 0.0f) {
            view.setTranslationX(-position * pageWidth);
        } else {
            view.setTranslationX(-position * pageWidth);
        }
        // Position 0.25 on a page 400 wide gives a translation of -100 and an alpha of 0.75.
        view.setAlpha(Math.max(0.0f, 1.0f - Math.abs(position)));
    }
}
