package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base layout that ignores repeated taps for a short while after a click; SPEditTextView extends it.
 */
public class SPLinearLayout extends LinearLayout {

    /**
     * Made on the first click; it disables the view briefly so one tap is not taken twice.
     */
    private SPViewDelayRunnable mDelayRunnable;

    public SPLinearLayout(Context context) {
        super(context);
    }

    public SPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // 点击后短暂禁用，防止重复点击
        if (mDelayRunnable == null) {
            mDelayRunnable = new SPViewDelayRunnable(this);
        }
        mDelayRunnable.delay();
        return super.performClick();
    }

}
