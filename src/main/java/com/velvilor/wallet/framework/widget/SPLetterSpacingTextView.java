package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * TextView that keeps the unspaced text apart from what is shown, so spacing can be applied again.
 */
public class SPLetterSpacingTextView extends TextView {

    public class Spacing {
        public final static float NORMAL = 0;

    }

    private float spacing = Spacing.NORMAL;
    /**
     * Starts empty rather than null, so reads before any setText do not face null.
     */
    private CharSequence originalText = "";

    public SPLetterSpacingTextView(Context context) {
        // This form skips init, so no attributes are read for it.
        super(context);
    }

    public SPLetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPLetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // 应用设置间隔
    private void applySpacing() {
        NativeBridge.invokeVoid(980, this);
    }

    private void init(Context context, AttributeSet attrs) {
        NativeBridge.invokeVoid(981, this, context, attrs);
    }

    // / 获取间隔
    public float getSpacing() {
        return NativeBridge.invokeFloat(982, this);
    }

    // / 获取文字
    @Override
    public CharSequence getText() {
        // Overridden, so callers may get the stored unspaced text rather than the displayed one.
        return (CharSequence) NativeBridge.invokeObject(983, this);
    }

    // / 设置间隔
    public void setSpacing(float spacing) {
        NativeBridge.invokeVoid(984, this, spacing);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every setText form that ends here goes through the native path, including calls made by
        // the TextView constructor.
        NativeBridge.invokeVoid(985, this, text, type);
    }

}
