/*
 * A vertical LinearLayout that builds its image and text children in code and acts as a Checkable.
 * The constructor reads the styled attributes once. refresh then redraws both children from the
 * current checked state: a non-empty URL for that state is loaded with Glide, otherwise the
 * matching drawable is shown, and the text colour follows the state. The setters for the image
 * URLs and the checked state call refresh, and onCreateDrawableState adds state_checked so
 * background selectors follow the checked state too.
 */
package com.mivovio.thllibrary.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.R;

/**
 * A checkable tab: an image over a text. Checked and unchecked each have an image (a drawable from
 * the layout, or a URL set later, which wins) and a text colour.
 */
public class MultiCheckBox extends LinearLayout implements Checkable {

    /**
     * Merged into the drawable state while checked, so state-list drawables on this view match it.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final ImageView imageView;
    private final TextView textView;
    private Drawable image;
    private Drawable checkedImage;
    private String imageUrl;
    private String checkedImageUrl;
    private int textColor;
    private int checkedTextColor;
    private boolean checked;

    public MultiCheckBox(Context context) {
        this(context, null);
    }

    public MultiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so it gives press feedback and receives clicks. A click does not toggle it,
        // since performClick is not overridden, so callers use setChecked or toggle.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiCheckBox);
        image = a.getDrawable(R.styleable.MultiCheckBox_thl_image);
        checkedImage = a.getDrawable(R.styleable.MultiCheckBox_thl_checkedImage);
        // These colours apply only when the attribute is missing from the layout.
        textColor = a.getColor(R.styleable.MultiCheckBox_thl_textColor, 0xff999999);
        checkedTextColor = a.getColor(R.styleable.MultiCheckBox_thl_checkedTextColor, 0xff333333);
        // The default is 24dp converted to pixels for this screen, e.g. 72 px at density 3.0, and
        // is used for both the width and height of the image.
        int imageSize = a.getDimensionPixelSize(R.styleable.MultiCheckBox_thl_imageSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        String text = a.getString(R.styleable.MultiCheckBox_thl_text);
        // Every attribute is read before recycle, which hands the array back for reuse.
        a.recycle();

        // The children are added here, image first, so any children from XML come after them.
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(imageSize, imageSize));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        // Applies the unchecked look at once, since checked starts false.
        refresh();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImage(String url) {
        // An empty or null URL brings back the layout drawable for the unchecked state.
        imageUrl = url;
        refresh();
    }

    public void setCheckedImage(String url) {
        checkedImageUrl = url;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the redraw when the state is unchanged, so repeated calls don't reload a URL
        // image.
        if (this.checked != checked) {
            this.checked = checked;
            refresh();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    private void refresh() {
        // URLs never cross states. Example: when checked, with checkedImageUrl unset and imageUrl
        // set, this shows checkedImage, not the unchecked URL.
        String url = checked ? checkedImageUrl : imageUrl;
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(imageView) ties the load to the view's lifecycle, and a later Glide load
            // into the same view replaces this one.
            Glide.with(imageView).load(url).into(imageView);
        } else {
            imageView.setImageDrawable(checked ? checkedImage : image);
        }
        textView.setTextColor(checked ? checkedTextColor : textColor);
        // Rebuilds the drawable state through onCreateDrawableState so selectors see the new
        // checked value.
        refreshDrawableState();
    }
}
