/*
 * Abstract loader that always reports type 1 and takes a ViewGroupFilter, which DirectAdStep
 * passes straight through.
 */
package com.lorradex.adflow;

import android.view.View;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(created = {0, 1, 301, 6})
public abstract class BaseAdLoader<T extends View> implements AdLoader {
    @Override
    public int getType() {
        return 1;
    }

    public abstract void attachFilter(ViewGroupFilter filter);

}
