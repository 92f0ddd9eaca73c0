package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.framework.utils.SPWeakHandler;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading dialog with a row of indicator images animated through a weak handler.
 */
public class SPPayLoading extends Dialog {
	
	/**
	 * Public so that other code can use the same indicator spacing.
	 */
	public static final int INDICATORMARGIN = 7;
	private static final int mIndicatorDelayTime = 200;
	/**
	 * Three indicator dots, which bounds the positions the runnable steps through.
	 */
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
		// Created in the constructor, so the handler exists before show() or dismiss() can run.
		mHandler = new SPWeakHandler();
	}

	static int access$100(SPPayLoading loading) {
		return NativeBridge.i(1049, loading);
	}

	static int access$102(SPPayLoading loading, int position) {
		return NativeBridge.i(1050, loading, position);
	}

	static List access$200(SPPayLoading loading) {
		return (List) NativeBridge.l(1051, loading);
	}

	static PayLoadingRunnable access$300(SPPayLoading loading) {
		return (PayLoadingRunnable) NativeBridge.l(1052, loading);
	}

	static SPWeakHandler access$400(SPPayLoading loading) {
		return (SPWeakHandler) NativeBridge.l(1053, loading);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NativeBridge.v(1056, this, savedInstanceState);
	}
	
    public void initDictator(int resid) {
    	NativeBridge.v(1055, this, resid);
    }

    private class PayLoadingRunnable implements Runnable{
    	/**
    	 * Starts at 1, not 0.
    	 */
    	private int position = 1;
    	
		@Override
		public void run() {
			NativeBridge.v(1048, this);
		}
    }

	/**
	 * Overrides both show() and dismiss(), so starting and stopping the indicator follows the
	 * dialog's visibility.
	 */
	@Override
	public void show() {
		NativeBridge.v(1057, this);
	}
	
	@Override
	public void dismiss() {
		NativeBridge.v(1054, this);
	}
}
