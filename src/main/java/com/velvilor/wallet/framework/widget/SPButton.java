/*
 * A button that always uses the platform borderless style. Every performClick first calls delay()
 * on an SPViewDelayRunnable bound to this view.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮
 */
public class SPButton extends Button {
    private SPViewDelayRunnable mDelayRunnable;

    public SPButton(Context context) {
        this(context, null);
    }

    public SPButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.borderlessButtonStyle);
    }

    public SPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends up passing borderlessButtonStyle as the default style attribute.
        super(context, attrs, android.R.attr.borderlessButtonStyle);

    }

    @Override
    public boolean performClick() {
        // 点击后短暂禁用，防止重复点击
        if (mDelayRunnable == null) {
            // Created on the first click and reused for each later click on this button.
            mDelayRunnable = new SPViewDelayRunnable(this);
        }
        mDelayRunnable.delay();
        return super.performClick();
    }

}
