/*
 * Reveals the text it had at construction one more character per tick, starting over once the
 * whole text is shown. Each constructor starts a daemon SPSinglyTextViewTicker that sleeps
 * mDuration ms and then messages SPSinglyTextViewStepHandler. The handler runs on the thread that
 * built the view, grows the prefix through mIndex and calls setText.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class SPSinglyTextView extends TextView {

    private Handler mHandler;
    /**
     * Tick interval in milliseconds.
     */
    private long mDuration = 500;
    private int mIndex = 0;
    private String mOriginalStr;

    static final int SHOW_NEXT_CHAR = 1;

    public SPSinglyTextView(Context context) {
        super(context);
        init();
        start();
    }

    public SPSinglyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        start();
    }

    public SPSinglyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        start();
    }

    static int getIndex(SPSinglyTextView view) {
        return view.mIndex;
    }

    static int setIndex(SPSinglyTextView view, int index) {
        return view.mIndex = index;
    }

    static int getAndIncrementIndex(SPSinglyTextView view) {
        return view.mIndex++;
    }

    static String getOriginalStr(SPSinglyTextView view) {
        return view.mOriginalStr;
    }

    static Handler getStepHandler(SPSinglyTextView view) {
        return view.mHandler;
    }

    static long getDuration(SPSinglyTextView view) {
        return view.mDuration;
    }

    private void init() {
        // The text is captured once, so later setText calls, including the handler's own, do not
        // change what is revealed.
        mOriginalStr = getText().toString();
        mHandler = new SPSinglyTextViewStepHandler(this);
    }

    private void start() {
        Thread thread = new SPSinglyTextViewTicker(this);
        thread.setDaemon(true);
        thread.start();
    }


    /**
     * The ticker reads the duration on every loop, so a new value takes effect from the next
     * sleep.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

}
