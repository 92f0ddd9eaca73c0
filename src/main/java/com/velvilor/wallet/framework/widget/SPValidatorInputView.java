/*
 * Draws a code entry as inputLength equal cells across the view's width. A bar from borderPaint
 * separates neighbouring cells, and a filled dot appears in each cell up to the text's length.
 * onTextChanged keeps that length and redraws. The constructor converts sp defaults to pixels and
 * lets XML attributes override them. onDraw doesn't call the superclass, so the typed characters
 * themselves are not drawn.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.velvilor.wallet.R;

/*
 * 画出一个圆圈和 蒙版
 */
public class SPValidatorInputView extends EditText {
    private static final int defaultContMargin = 0;
    private static final int defaultSplitLineWidth = 3;
    private String mTextContent;
    private int textLength;
    private int borderColor = Color.LTGRAY;
    private float borderWidth = 0;
    private float borderRadius = 0;

    private int inputLength = 6;
    private int inputColor = Color.LTGRAY;
    private float inputWidth = 8;
    private float inputRadius = 0;

    private Paint inputPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SPValidatorInputView(Context context) {
        this(context, null);
    }

    public SPValidatorInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are given in sp and cut to whole pixels. An inputWidth of 8 at a scaled density
        // of 2 becomes 16 pixels, while the zeros stay 0.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, dm);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, dm);

        inputWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, inputWidth, dm);
        inputRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, inputRadius, dm);

        // Attribute values are read in pixels and replace the converted defaults.
        TypedArray tA = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SPValidatorInputView, 0, 0);
        borderColor = tA.getColor(R.styleable.SPValidatorInputView_wifipay_pivBorderColor, borderColor);
        borderWidth = tA.getDimension(R.styleable.SPValidatorInputView_wifipay_pivBorderWidth, borderWidth);
        borderRadius = tA.getDimension(R.styleable.SPValidatorInputView_wifipay_pivBorderRadius, borderRadius);

        // An explicit pivInputLength attribute replaces the default of 6 cells.
        inputLength = tA.getInt(R.styleable.SPValidatorInputView_wifipay_pivInputLength, inputLength);
        inputColor = tA.getColor(R.styleable.SPValidatorInputView_wifipay_pivInputColor, inputColor);
        inputWidth = tA.getDimension(R.styleable.SPValidatorInputView_wifipay_pivInputWidth, inputWidth);
        inputRadius = tA.getDimension(R.styleable.SPValidatorInputView_wifipay_pivInputRadius, inputRadius);
        tA.recycle();

        // 设置
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        inputPaint.setStrokeWidth(inputWidth);
        inputPaint.setStyle(Paint.Style.FILL);
        inputPaint.setColor(inputColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // startX is 0, so cells start at the left edge. Each dot has a 3-pixel radius; with
        // 100-pixel cells, the first dot is centred at x 48.5, y 50.
        int startX = 0;
        int width = getWidth();
        int height = getHeight();
        // inputLength must be above zero. A 600-pixel width with 6 cells gives 100-pixel cells.
        int perWidth = (width - startX * 2) / inputLength;
        float splitLineWidth = defaultSplitLineWidth;
        // Cells 3 pixels wide or less collapse: the cell width and bar width become 0, so every
        // bar and dot lands at the left edge.
        if (perWidth <= splitLineWidth) {
            perWidth = 0;
            splitLineWidth = 0;
        }
        // mR 为单元格宽高中较小者的一半
        int mR = 0;
        if (perWidth < height) {
            mR = (perWidth - defaultContMargin) / 2;
        } else {
            mR = (height - defaultContMargin) / 2;
        }
        // 绘制内大圆圈
        for (int divider = 0; divider < inputLength; divider++) {

            // 分割线
            if (divider > 0 && divider <= inputLength) {
                // Bars sit on each inner cell boundary, centred on it. With 100-pixel cells, the
                // first bar starts at 100 - 1.5, cut to 98, and runs 3 pixels wide.
                int splitX = (int) (divider * perWidth - splitLineWidth / 2);
                // With 100-pixel cells and an 80-pixel height, mR is 40, so the bar starts at y 12
                // and is 77 pixels tall.
                int splitY = (perWidth - mR * 2) / 2 + 2;
                int splitH = mR * 2 - 3;
                canvas.drawRect(splitX, splitY, splitX + splitLineWidth, splitY + splitH, borderPaint);
            }

            // 绘制内圆
            if (divider < textLength) {
                // 有输入
                canvas.drawCircle(startX + ((perWidth - splitLineWidth) / 2) + perWidth * divider, perWidth / 2, defaultContMargin + 3, inputPaint);
            }

        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // 记录输入内容
        mTextContent = text.toString();
        textLength = mTextContent.length();
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.invalidate();
    }
}
