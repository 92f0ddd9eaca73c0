package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * ImageView whose drawing, sizing and colour changes all run through the native bridge.
 */
public class SPCustomView extends ImageView {

	private final static int FILL_COLOR = Color.WHITE;
	private final static int BG_COLOR = Color.WHITE;
	private final static ScaleType SCALE_TYPE = ScaleType.CENTER_INSIDE;
	/**
	 * Static and not final, so a change affects every instance.
	 */
	private static float RADIUS_SCALE = 0.5f;

	private Paint mFillPaint;
	private Paint mBGPaint;
	private RectF mRectF = new RectF();
	/**
	 * Starts at 0 until setPullScale is called.
	 */
	private float mPullScale = 0f;

	public SPCustomView(Context context) {
		super(context);
		// Both construction paths end in init so the paints are prepared before the first draw.
		init();
	}
	public SPCustomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SPCustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		NativeBridge.invokeVoid(944, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		NativeBridge.invokeVoid(945, this, canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Size changes are forwarded so the drawing bounds can follow the new w and h.
		NativeBridge.invokeVoid(946, this, w, h, oldw, oldh);
	}

	public void setFillColor(int color) {
		NativeBridge.invokeVoid(947, this, color);
	}

	public void setPullScale(float scale) {
		NativeBridge.invokeVoid(948, this, scale);
	}

}
