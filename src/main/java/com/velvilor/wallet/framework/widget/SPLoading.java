/*
 * Modal loading dialog showing a spinning indicator image and an optional message. The views and
 * the rotation are only made in onCreate, which the platform runs on the first show, so
 * show(boolean) calls super.show() before starting the animation, and a message set earlier is
 * kept in mMessage and applied there. dismiss drops pending handler work and stops the animation
 * before closing.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.framework.utils.SPWeakHandler;

public class SPLoading extends Dialog {

	private ImageView mCircleImg;
	private TextView mMessageView;

	private String mMessage;

	private boolean mShowInd = true;

	private Animation mAnimation;

	private SPWeakHandler mHandler = new SPWeakHandler();

	public SPLoading(Context context) {
		super(context);
	}

	private static Drawable getLoadDrawable(Context context, String message) {
		// message 为 base64 编码的图片
		byte[] bytes = Base64.decode(message, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private void showAnimation(boolean isShow) {
		// Before the first show the views do not exist yet, so there is nothing to start or stop.
		if (mCircleImg == null) {
			return;
		}
		if (isShow) {
			mCircleImg.setVisibility(View.VISIBLE);
			mCircleImg.startAnimation(mAnimation);
		} else {
			mCircleImg.clearAnimation();
			mCircleImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacksAndMessages(null);
		showAnimation(false);
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifipay_dialog_loading);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		mCircleImg = (ImageView) findViewById(R.id.wifipay_loading_indicator);
		mMessageView = (TextView) findViewById(R.id.wifipay_loading_message);
		mCircleImg.setImageDrawable(getLoadDrawable(getContext(), SPConstants.LOAD_IND));
		// Rotates about its own center, one full turn per second, forever, at constant speed.
		mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setDuration(1000);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setInterpolator(new LinearInterpolator());
		setMessage(mMessage);
	}

	public void setMessage(String message) {
		mMessage = message;
		if (mMessageView != null) {
			mMessageView.setText(message);
			// A null or empty message hides the text line instead of leaving a blank gap.
			mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	@Deprecated
	public void show() {
		// Reuses the last indicator choice, true until show(boolean) is called with false.
		show(mShowInd);
	}

	public void show(boolean showInd) {
		mShowInd = showInd;
		// Must come before showAnimation: on the first show it runs onCreate, which creates
		// mCircleImg and mAnimation.
		super.show();
		showAnimation(showInd);
	}

}
