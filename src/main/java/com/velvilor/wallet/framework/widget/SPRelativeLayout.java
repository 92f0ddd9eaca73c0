package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that ignores repeated taps for a short while after a click.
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
		// 点击后短暂禁用，防止重复点击
		if (mDelayRunnable == null) {
			mDelayRunnable = new SPViewDelayRunnable(this);
		}
		mDelayRunnable.delay();
		return super.performClick();
	}


}
