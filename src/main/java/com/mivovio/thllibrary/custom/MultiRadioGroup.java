/*
 * Walks the whole view tree on each check. Every MultiCheckBox found is set checked exactly when
 * its id equals the given id, and other nested ViewGroups are searched too, so boxes inside inner
 * layouts take part.
 */
package com.mivovio.thllibrary.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A radio group for MultiCheckBox children at any depth: check(id) checks that one and unchecks
 * the others.
 */
public class MultiRadioGroup extends LinearLayout {

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void check(int id) {
        check(this, id);
    }

    private static void check(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MultiCheckBox) {
                ((MultiCheckBox) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                // A MultiCheckBox is never searched further, even if it holds children. An id that
                // matches no box leaves every box unchecked.
                check((ViewGroup) child, id);
            }
        }
    }
}
