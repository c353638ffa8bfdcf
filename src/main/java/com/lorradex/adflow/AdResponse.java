/*
 * Mutable data holder for one loaded ad: the view, a result code, click state, touch and click
 * coordinates, view time, scroll depth, a label and index, and display values such as opacity,
 * scale, rotation and alpha. Apart from locked, every field has a plain getter and setter with no
 * checks.
 */
package com.lorradex.adflow;

import android.view.View;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(created = {0, 1, 301, 145})
public class AdResponse {
    // Steps in this package pass the response unchanged to AdCallback.onLoaded and read none of
    // its fields.
    public int code;
    public boolean clicked;
    public View view;
    public double touchX;
    public double touchY;
    public double clickX;
    public double clickY;
    public double viewTime;
    public double scrollDepth;
    public String label;
    public int index;
    // Has no getter; it is set only through setLocked or the public field.
    public boolean locked;
    public float opacity;
    public float scale;
    public float rotation;
    public float alpha;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public double getTouchX() {
        return touchX;
    }

    public void setTouchX(double touchX) {
        this.touchX = touchX;
    }

    public double getTouchY() {
        return touchY;
    }

    public void setTouchY(double touchY) {
        this.touchY = touchY;
    }

    public double getClickX() {
        return clickX;
    }

    public void setClickX(double clickX) {
        this.clickX = clickX;
    }

    public double getClickY() {
        return clickY;
    }

    public void setClickY(double clickY) {
        this.clickY = clickY;
    }

    public double getViewTime() {
        return viewTime;
    }

    public void setViewTime(double viewTime) {
        this.viewTime = viewTime;
    }

    public double getScrollDepth() {
        return scrollDepth;
    }

    public void setScrollDepth(double scrollDepth) {
        this.scrollDepth = scrollDepth;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }


    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    // One-way latch: once locked is true the method returns early, so setLocked(true) followed by
    // setLocked(false) leaves it true, while a call on an unlocked response stores the given
    // value, false included.
    public void setLocked(boolean locked) {
        if(this.locked) return;
        this.locked = locked;
    }
}
