package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.framework.utils.SPWeakHandler;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Loading dialog with an optional indicator and a message.
 */
public class SPLoading extends Dialog {

	private ImageView mCircleImg;
	private TextView mMessageView;

	private String mMessage;

	/**
	 * Indicator shown by default; show(boolean) takes the choice from the caller.
	 */
	private boolean mShowInd = true;

	private Animation mAnimation;

	/**
	 * Handler created per dialog instance at construction.
	 */
	private SPWeakHandler mHandler = new SPWeakHandler();

	public SPLoading(Context context) {
		super(context);
	}

	private static Drawable getLoadDrawable(Context context, String message) {
		return (Drawable) NativeBridge.invokeObject(986, context, message);
	}

	private void showAnimation(boolean isShow) {
		NativeBridge.invokeVoid(987, this, isShow);
	}

	@Override
	public void dismiss() {
		NativeBridge.invokeVoid(988, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NativeBridge.invokeVoid(989, this, savedInstanceState);
	}

	public void setMessage(String message) {
		NativeBridge.invokeVoid(990, this, message);
	}

	/**
	 * The no-argument show is deprecated; callers should use show(boolean) to choose the
	 * indicator.
	 */
	@Override
	@Deprecated
	public void show() {
		NativeBridge.invokeVoid(991, this);
	}

	public void show(boolean showInd) {
		NativeBridge.invokeVoid(992, this, showInd);
	}

}
