package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * RelativeLayout whose click handling is routed through NativeBridge.
 */
public class SPRelativeLayout extends RelativeLayout {
	private SPViewDelayRunnable mDelayRunnable;

	public SPRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SPRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SPRelativeLayout(Context context) {
		super(context);
	}
	@Override
	public boolean performClick() {
		// The return value keeps the View.performClick contract: true means a click listener
		// handled the event.
		return NativeBridge.z(1084, this);
	}


}
