package com.velvilor.wallet.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts a number of ticks down on the main thread, telling the listener the time left after each
 * tick and once it reaches zero.
 */
public class SPCountDown {
    private final int mTotalTime;
    private int mLeftTime;
    private int mInterval;
    private OnCountDownListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count drops before the listener hears it, so a total of 3 reports 2, 1, 0 and
            // then finishes.
            mLeftTime--;
            if (mListener != null) {
                mListener.onCountDownRun(mTotalTime, mLeftTime);
            }
            // A total of zero or less finishes on the first tick, after reporting a negative time
            // left.
            if (mLeftTime <= 0) {
                if (mListener != null) {
                    mListener.onCountDownFinished();
                }
            } else {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public SPCountDown(int totalTime) {
        mTotalTime = totalTime;
        mLeftTime = totalTime;
    }

    public void setListener(OnCountDownListener listener) {
        mListener = listener;
    }

    /**
     * Starts counting, one tick every interval milliseconds.
     */
    public void runTime(int interval) {
        mInterval = interval;
        // Removing any pending tick first stops a repeated runTime from running two chains. The
        // time left is not reset, so counting resumes.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, interval);
    }

    public void stopTime() {
        // The time left is kept, so a later runTime continues from where it stopped.
        mHandler.removeCallbacks(mTick);
    }

    public interface OnCountDownListener {
        void onCountDownFinished();

        void onCountDownRun(int totalTime, int leftTime);
    }
}
