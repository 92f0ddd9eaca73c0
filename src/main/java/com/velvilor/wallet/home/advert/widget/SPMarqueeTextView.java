/*
 * Draws one line of text itself instead of using TextView's rendering, either fixed at the left
 * edge or scrolling right to left in a loop. init measures the text and the view width, and must
 * run before startScroll, because onDraw uses the paint and positions it computes. startScroll and
 * stopScroll switch drawing on and off, and each drawn frame schedules the next with invalidate.
 */
package com.velvilor.wallet.home.advert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;

public class SPMarqueeTextView extends TextView implements View.OnClickListener {
    public static final String TAG = "SPMarqueeTextView";

    /** 文字长度 */
    private float textLength = 0.0F;
    /** 控件长度 */
    private float viewWidth = 0.0F;
    /**
     * Scroll offset in pixels; starting at textLength puts the text's left edge exactly at the
     * view's right edge.
     */
    private float step = 0.0F;

    /** 文字竖直方向位置 */
    private float y = 0.0F;
    /** 文字默认起始位置 */
    private float temp_view_plus_text_length = 0.0F;

    /**
     * Offset past which the text has moved fully off the left side.
     */
    private float temp_view_plus_two_text_length = 0.0F;

    /** 判断是否已经开始滚动 */
    public boolean isStarting = false;
    private Paint paint = null;

    /** 滚动文字内容 */
    private String text = "";

    private boolean marqueen;

    public SPMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SPMarqueeTextView(Context context) {
        this(context, null);
    }

    public SPMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
    }

    public void init(WindowManager windowManager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText().toString();
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        // Before layout the width is 0, so the display width is used instead.
        if (viewWidth == 0 && windowManager != null) {
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2;

        // Baseline placed one text size below the top padding.
        y = getTextSize() + getPaddingTop();
    }

    public void startScroll(boolean targetMarqueen) {
        marqueen = targetMarqueen;
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    /**
     * super.onDraw is never called, so TextView's own text rendering never appears.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 未开始滚动时不绘制
        if (!isStarting) {
            return;
        }

        if (!marqueen) {
            canvas.drawText(text, 0, y, paint);
        } else {
            // x = viewWidth + textLength - step: with a viewWidth of 300 and a textLength of 100,
            // x starts at 300 and falls 3 pixels per frame; once step passes 500, x is below -100,
            // the text is gone, and step resets to 100.
            canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
            // 向左移动
            step += 3;
            // 当文字完全消失，从头继续滚动
            if (step > temp_view_plus_two_text_length) {
                step = textLength;
            }
        }
        // Requests the next frame after every drawn one, in both modes; the loop ends when
        // stopScroll makes onDraw return early.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Toggles scrolling, reusing the last mode passed to startScroll.
        if (isStarting) {
            stopScroll();
        } else {
            startScroll(marqueen);
        }
    }
}
