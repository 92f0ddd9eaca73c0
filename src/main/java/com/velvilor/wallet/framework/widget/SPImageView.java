package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that ignores repeated taps for a short while after a click.
 */
public class SPImageView extends ImageView {

    /**
     * Made on the first click; it disables the view briefly so one tap is not taken twice.
     */
    private SPViewDelayRunnable mDelayRunnable;

    public SPImageView(Context context) {
        super(context);
    }

    public SPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPImageView(Context context, AttributeSet attrs, int defStyle) {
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
