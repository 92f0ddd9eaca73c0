/*
 * Image view that paints a filled circle behind its image and, over the circle, a pie sector whose
 * sweep follows a scale set from outside. onSizeChanged fixes the square that the circle and
 * sector use, onDraw paints background, sector and then the image, and setPullScale or
 * setFillColor trigger a repaint.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn over a circle whose filled sector follows the pull scale.
 */
public class SPCustomView extends ImageView {

	private final static int FILL_COLOR = Color.WHITE;
	private final static int BG_COLOR = Color.WHITE;
	private final static ScaleType SCALE_TYPE = ScaleType.CENTER_INSIDE;
	/**
	 * The radius is this fraction of the shorter side, so the circle just fits: for a 200 by 100
	 * view the radius is 50 and the square spans x 50 to 150, y 0 to 100.
	 */
	private static float RADIUS_SCALE = 0.5f;

	private Paint mFillPaint;
	private Paint mBGPaint;
	private RectF mRectF = new RectF();
	private float mPullScale = 0f;

	public SPCustomView(Context context) {
		super(context);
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
		mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFillPaint.setColor(FILL_COLOR);
		mFillPaint.setStyle(Paint.Style.FILL);
		mBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBGPaint.setColor(BG_COLOR);
		mBGPaint.setStyle(Paint.Style.FILL);
		setScaleType(SCALE_TYPE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 先画背景圆，再按下拉比例画扇形，最后画图片
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRectF.width() / 2f, mBGPaint);
		// The sweep starts at twelve o'clock (-90 degrees) and runs clockwise; a scale of 0.25
		// fills a quarter, 1 the whole circle.
		canvas.drawArc(mRectF, -90, 360 * mPullScale, true, mFillPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float radius = Math.min(w, h) * RADIUS_SCALE;
		mRectF.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
	}

	public void setFillColor(int color) {
		mFillPaint.setColor(color);
		invalidate();
	}

	public void setPullScale(float scale) {
		mPullScale = scale;
		invalidate();
	}

}
