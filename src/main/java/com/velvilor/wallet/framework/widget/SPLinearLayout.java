package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Base layout whose click handling runs through the native bridge; SPEditTextView extends it.
 */
public class SPLinearLayout extends LinearLayout {

    /**
     * Held for the native click path; nothing in this class assigns it.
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
        return NativeBridge.invokeBoolean(871, this);
    }

}
