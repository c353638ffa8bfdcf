/*
 * Makes a run of text a link to a web page. It holds the context, url and title from construction
 * and hands all three on at each click.
 */
package com.thl.thl_advertlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

/**
 * 红色、无下划线的链接文字，点击在 Fhad_WebPageActivity 中打开 url
 */
public class ComplexClickText extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String title;

    public ComplexClickText(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link colour and underline first, and the two lines after
        // override both.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The stored context is passed on, so a non-Activity context gets FLAG_ACTIVITY_NEW_TASK
        // added there.
        Fhad_WebPageActivity.openActivity(context, url, title);
    }
}
