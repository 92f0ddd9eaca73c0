/*
 * An ImageView that paints its image as a center-cropped circle with an optional border ring. Each
 * image setter turns the new drawable into a Bitmap and calls setup. setup builds a BitmapShader
 * and computes the border and image radii from the current view size, and updateShaderMatrix
 * scales and centers the bitmap into the image area. onSizeChanged reruns setup, and onDraw only
 * paints the two circles. mReady and mSetupPending defer setup requests made while the superclass
 * constructor runs until init.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvilor.wallet.R;

/**
 * 圆形图片
 */
public class SPCircularImage extends ImageView {

    /**
     * The only scale type: getScaleType always reports it and setScaleType rejects any other.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * A ColorDrawable gives no usable intrinsic size, so it is rendered into a 2 by 2 bitmap,
     * which the shader stretches.
     */
    private static final int COLORDRAWABLE_DIMENSION = 2;

    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    private int mBorderColor = DEFAULT_BORDER_COLOR;
    /**
     * In pixels. At 0, onDraw skips the border circle entirely.
     */
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;

    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private int mBitmapWidth;
    private int mBitmapHeight;

    private float mDrawableRadius;
    private float mBorderRadius;

    private ColorFilter mColorFilter;

    /**
     * mReady stays false until init. A setup call made before then, for example from an image
     * setter run by the ImageView constructor, only sets mSetupPending.
     */
    private boolean mReady;
    private boolean mSetupPending;
    /**
     * When true, the image fills the whole view and the border is drawn over its edge.
     */
    private boolean mBorderOverlay;

    public SPCircularImage(Context context) {
        super(context);
        init();
    }

    public SPCircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPCircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WPCircleImageView,
                defStyle, 0);

        // The attributes are read before init, so the deferred setup already sees the configured
        // border.
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.WPCircleImageView_wifipay_border_width, DEFAULT_BORDER_WIDTH);
        mBorderColor = typedArray.getColor(R.styleable.WPCircleImageView_wifipay_border_color, DEFAULT_BORDER_COLOR);
        mBorderOverlay = typedArray.getBoolean(R.styleable.WPCircleImageView_wifipay_border_overlay, DEFAULT_BORDER_OVERLAY);

        typedArray.recycle();

        init();
    }

    private void init() {
        // super is needed because the override below never applies the value; it only rejects
        // other types.
        super.setScaleType(SCALE_TYPE);
        mReady = true;
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // For CENTER_CROP this is a no-op; the value was applied once in init.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            // Enabling adjustViewBounds is rejected; passing false is accepted and ignored.
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }
        // The bitmap reaches the circle through the shader on mBitmapPaint, positioned by
        // mShaderMatrix.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawableRadius, mBitmapPaint);
        if (mBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mBorderRadius, mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the matrix depend on the view size, so they are recomputed on each size
        // change.
        setup();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        // Only the paint color changes, so a redraw is enough without rerunning setup.
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the same filter object is ignored.
        if (cf == mColorFilter) {
            return;
        }
        mColorFilter = cf;
        mBitmapPaint.setColorFilter(mColorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Non-bitmap drawables are rasterized; if that fails, mBitmap becomes null and setup
        // returns early.
        mBitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // createBitmap rejects non-positive sizes, such as a drawable without an intrinsic
                // size; that exception is caught below and null is returned.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void setup() {
        // 构造完成前先记下，init 时再做
        if (!mReady) {
            mSetupPending = true;
            return;
        }
        // Nothing to shade yet; a later image setter or size change calls setup again.
        if (mBitmap == null) {
            return;
        }
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(mBitmapShader);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        mBorderRect.set(0, 0, getWidth(), getHeight());
        // The stroke is centered on its radius, so half the width is subtracted. For example, a
        // 100 by 100 view with a 4 px border gives radius 48, and the ring spans 46 to 50, inside
        // the view.
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2, (mBorderRect.width() - mBorderWidth) / 2);

        mDrawableRect.set(mBorderRect);
        if (!mBorderOverlay) {
            // With the same numbers, the rect becomes 4 to 96 (92 by 92) and the image radius 46,
            // which meets the ring's inner edge. With overlay it stays 50, under the ring.
            mDrawableRect.inset(mBorderWidth, mBorderWidth);
        }
        mDrawableRadius = Math.min(mDrawableRect.height() / 2, mDrawableRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);
        // 按 CENTER_CROP 缩放位图并居中
        if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width() * mBitmapHeight) {
            scale = mDrawableRect.height() / (float) mBitmapHeight;
            dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) mBitmapWidth;
            dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        // dx and dy are rounded by adding 0.5 and truncating (-46 becomes -45), then offset by the
        // rect origin so the image starts inside the border inset.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);

        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }
}
