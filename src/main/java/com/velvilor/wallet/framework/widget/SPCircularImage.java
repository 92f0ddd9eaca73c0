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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvilor.wallet.R;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * 圆形图片
 */
public class SPCircularImage extends ImageView {

    /**
     * The only scale type this view is built around.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * Bitmaps made here use 32-bit ARGB, keeping transparency outside the circle.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int COLORDRAWABLE_DIMENSION = 2;

    /**
     * With no attribute, the border width is 0, the color is black and overlay is off.
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;

    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private int mBitmapWidth;
    private int mBitmapHeight;

    private float mDrawableRadius;
    private float mBorderRadius;

    private ColorFilter mColorFilter;

    private boolean mReady;
    private boolean mSetupPending;
    private boolean mBorderOverlay;

    /**
     * This constructor reads no XML attributes, so the border keeps the field defaults.
     */
    public SPCircularImage(Context context) {
        super(context);
        init();
    }

    public SPCircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Border width, color and overlay come from the WPCircleImageView attributes, falling back to
     * the defaults when absent.
     */
    public SPCircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WPCircleImageView,
                defStyle, 0);

        // getDimensionPixelSize converts the dimension to whole pixels.
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.WPCircleImageView_wifipay_border_width, DEFAULT_BORDER_WIDTH);
        mBorderColor = typedArray.getColor(R.styleable.WPCircleImageView_wifipay_border_color, DEFAULT_BORDER_COLOR);
        mBorderOverlay = typedArray.getBoolean(R.styleable.WPCircleImageView_wifipay_border_overlay, DEFAULT_BORDER_OVERLAY);

        // The TypedArray must be recycled once read and not used after this line.
        typedArray.recycle();

        // init runs only after the border attributes are read, so it sees the final values.
        init();
    }

    private void init() {
        NativeBridge.v(898, this);
    }

    @Override
    public ScaleType getScaleType() {
        return (ScaleType) NativeBridge.l(902, this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        NativeBridge.v(912, this, scaleType);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        NativeBridge.v(905, this, adjustViewBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        NativeBridge.v(903, this, canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        NativeBridge.v(904, this, w, h, oldw, oldh);
    }

    public int getBorderColor() {
        return NativeBridge.i(901, this);
    }

    public void setBorderColor(int borderColor) {
        NativeBridge.v(906, this, borderColor);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        NativeBridge.v(907, this, cf);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        NativeBridge.v(908, this, bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        NativeBridge.v(909, this, drawable);
    }

    @Override
    public void setImageResource(int resId) {
        NativeBridge.v(910, this, resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        NativeBridge.v(911, this, uri);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        return (Bitmap) NativeBridge.l(897, this, drawable);
    }

    private void setup() {
        NativeBridge.v(899, this);
    }

    private void updateShaderMatrix() {
        NativeBridge.v(900, this);
    }
}
