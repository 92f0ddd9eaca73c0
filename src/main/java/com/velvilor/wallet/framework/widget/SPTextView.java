/*
 * Disables itself for a short time on every click through an SPViewDelayRunnable, so quick repeat
 * taps are ignored, and then runs the normal click handling.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SPTextView extends TextView {

    private SPViewDelayRunnable mDelayRunnable;

    public SPTextView(Context context) {
        super(context);
    }

    public SPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // 点击后短暂禁用，防止重复点击
        if (mDelayRunnable == null) {
            // Created on the first click and reused for later ones.
            mDelayRunnable = new SPViewDelayRunnable(this);
        }
        mDelayRunnable.delay();
        return super.performClick();
    }
}
