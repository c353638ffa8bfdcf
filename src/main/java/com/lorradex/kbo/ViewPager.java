package com.lorradex.kbo;

import android.view.View;

/**
 * Holder of the page transformer contract.
 */
public class ViewPager {
    /** Sets a page's view properties for its position: 0 is centred, -1 one page left, 1 one right. */
    public interface qj {
        void r(View page, float position);
    }
}
