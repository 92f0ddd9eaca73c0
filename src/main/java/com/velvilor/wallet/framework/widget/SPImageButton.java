package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * ImageButton whose click handling runs through the native bridge, which decides the click result.
 */
public class SPImageButton extends ImageButton {

    /**
     * Held for the native click path; nothing in this class assigns it.
     */
    private SPViewDelayRunnable mDelayRunnable;

    public SPImageButton(Context context) {
        super(context);
    }

    public SPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        return NativeBridge.invokeBoolean(971, this);
    }

}
