/*
 * Builds a row from an inflated layout holding a title text, a content text and a line view. XML
 * attributes set the texts, hint, sizes and colours. After construction, every public getter and
 * setter acts on the content text only.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvilor.wallet.R;

public class SPTwoTextView extends SPLinearLayout {
    private TextView mBarTitle;
    private TextView mBarContent;
    private View mBarLine;

    public SPTwoTextView(Context context) {
        this(context, null);
    }

    public SPTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFromAttributes(context, attrs);
    }

    public SPTwoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initFromAttributes(context, attrs);
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout's views are attached here and v is this view, so the
        // lookups search this view's children.
        View v = inflater.inflate(R.layout.wifipay_widget_two_text, this);
        this.mBarTitle = (TextView) v.findViewById(R.id.wifipay_bar_title);
        this.mBarContent = (TextView) v.findViewById(R.id.wifipay_bar_content);
        this.mBarLine = v.findViewById(R.id.wifipay_bar_line);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wifipay_SPTwoTextView);
        String title = a.getString(R.styleable.wifipay_SPTwoTextView_wifipay_two_title);
        String content = a.getString(R.styleable.wifipay_SPTwoTextView_wifipay_two_content);
        String hint = a.getString(R.styleable.wifipay_SPTwoTextView_wifipay_two_hint);
        // The content size is cut to whole pixels, while the title size keeps its fraction. Both
        // are applied in pixels below, so they aren't scaled again.
        int textSize = a.getDimensionPixelSize(R.styleable.wifipay_SPTwoTextView_wifipay_two_textSize, (int) context.getResources().getDimension(R.dimen.wifipay_text_size_14));
        float titleTextSize = a.getDimension(R.styleable.wifipay_SPTwoTextView_wifipay_two_title_textSize, context.getResources().getDimension(R.dimen.wifipay_text_size_16));
        // Must run before the colour reads below, whose defaults are the inflated text views'
        // current colours.
        this.inflateView(context);
        int textColor = a.getColor(R.styleable.wifipay_SPTwoTextView_wifipay_two_textColor, this.mBarContent.getCurrentTextColor());
        int titleTextColor = a.getColor(R.styleable.wifipay_SPTwoTextView_wifipay_two_title_textColor, this.mBarTitle.getCurrentTextColor());
        this.mBarTitle.setText(title);
        this.mBarContent.setText(content);
        // The hint goes to the content text.
        this.setHint(hint);
        this.mBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        this.mBarTitle.setTextColor(titleTextColor);
        this.mBarContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.mBarContent.setTextColor(textColor);
        a.recycle();
    }

    /**
     * Returns the content text, not the title.
     */
    public String getText() {
        return this.mBarContent.getText().toString();
    }

    public TextView getTextView() {
        return this.mBarContent;
    }

    public void setHint(CharSequence hint) {
        this.mBarContent.setHint(hint);
    }

    /**
     * Takes a string resource ID, not a number to show.
     */
    public void setText(int text) {
        this.mBarContent.setText(text);
    }

    public void setText(CharSequence text) {
        this.mBarContent.setText(text);
    }

    public void setTextColor(int color) {
        this.mBarContent.setTextColor(color);
    }

    /**
     * Unlike the pixel sizes set in the constructor, this uses TextView's default unit, scaled
     * pixels.
     */
    public void setTextSize(float size) {
        this.mBarContent.setTextSize(size);
    }

}
