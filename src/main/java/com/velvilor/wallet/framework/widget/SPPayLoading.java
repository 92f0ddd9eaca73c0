/*
 * Shows a transparent loading dialog with three dots, one highlighted at a time. While the dialog
 * is shown, the highlight steps to the next dot every 200 ms. show starts a fresh
 * PayLoadingRunnable on a weak handler, the runnable reposts itself, and dismiss removes it.
 * mPrevousPosition is shared between initIndicator, which resets it to dot 0, and the runnable,
 * which moves it.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.utils.SPWeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SPPayLoading extends Dialog {
	
	/**
	 * Margin in pixels on each side of every dot, so neighbouring dots sit 14 px apart.
	 */
	public static final int INDICATORMARGIN = 7;
	private static final int mIndicatorDelayTime = 200;
	private static final int mImageDotsCount = 3;
	
	
	private LinearLayout mIndicatorContainer;
	private List<ImageView> mIndiatorDatas = new ArrayList<ImageView>();
	private PayLoadingRunnable mPayLoadingRunnable;
	public Context mContext;
	private int mPrevousPosition;
	private SPWeakHandler mHandler;

	public SPPayLoading(Context context) {
		super(context);
		mContext = context;
		mHandler = new SPWeakHandler();
	}

	static int getPreviousPosition(SPPayLoading loading) {
		return loading.mPrevousPosition;
	}

	static int setPreviousPosition(SPPayLoading loading, int position) {
		return loading.mPrevousPosition = position;
	}

	static List getIndicatorDots(SPPayLoading loading) {
		return loading.mIndiatorDatas;
	}

	static PayLoadingRunnable getPayLoadingRunnable(SPPayLoading loading) {
		return loading.mPayLoadingRunnable;
	}

	static SPWeakHandler getLoadingHandler(SPPayLoading loading) {
		return loading.mHandler;
	}

	/**
	 * requestWindowFeature has to come before setContentView; the transparent background leaves
	 * only the indicator layout visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifipay_dialog_pay_loading);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		mIndicatorContainer = (LinearLayout) findViewById(R.id.wifipay_pay_loading_indicator);
		initIndicator(R.drawable.wifipay_pay_loading_dot);
	}
	
    public void initIndicator(int resid) {
    	// Clearing first means a repeat call with another drawable replaces the dots instead of
    	// adding more. Index 0 is always valid because three dots are always added.
    	mIndicatorContainer.removeAllViews();
    	mIndiatorDatas.clear();
    	for (int i = 0; i < mImageDotsCount; i++) {
    		ImageView dot = new ImageView(mContext);
    		dot.setImageResource(resid);
    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		lp.leftMargin = INDICATORMARGIN;
    		lp.rightMargin = INDICATORMARGIN;
    		mIndicatorContainer.addView(dot, lp);
    		mIndiatorDatas.add(dot);
    	}
    	mPrevousPosition = 0;
    	mIndiatorDatas.get(0).setSelected(true);
    }

    /**
     * position starts at 1 because initIndicator has already lit dot 0. Trace: 0→1, 1→2, 2→0, and
     * so on, one step per tick.
     */
    private class PayLoadingRunnable implements Runnable{
    	private int position = 1;
    	
		@Override
		public void run() {
			// 依次点亮下一个圆点
			mIndiatorDatas.get(mPrevousPosition).setSelected(false);
			mIndiatorDatas.get(position).setSelected(true);
			mPrevousPosition = position;
			position = (position + 1) % mImageDotsCount;
			mHandler.postDelayed(this, mIndicatorDelayTime);
		}
    }

	@Override
	public void show() {
		super.show();
		// A new runnable on each show restarts the stepping at dot 1, and the first step comes one
		// interval after showing.
		mPayLoadingRunnable = new PayLoadingRunnable();
		mHandler.postDelayed(mPayLoadingRunnable, mIndicatorDelayTime);
	}
	
	@Override
	public void dismiss() {
		// The callbacks are removed before dismissing so the self-reposting runnable stops with
		// the dialog.
		if (mPayLoadingRunnable != null) {
			mHandler.removeCallbacks(mPayLoadingRunnable);
		}
		super.dismiss();
	}
}
