package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * ImageView whose click handling runs through the native bridge, which decides the click result.
 */
public class SPImageView extends ImageView {

    /**
     * Held for the native click path; nothing in this class assigns it.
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
        return NativeBridge.invokeBoolean(972, this);
    }


}
