/*
 * Shows an animated GIF given as bytes: setBytes parses them with SPGifDecoder and displays the
 * first frame, and startAnimation runs this view's run loop on a daemon thread. That loop sleeps
 * for each frame's delay, decodes the next frame and posts it to the main thread for display. A
 * volatile flag plus a thread interrupt stop the loop when new bytes arrive or the view is
 * detached. Each newly shown frame recycles the one it replaces.
 */
package com.velvilor.imageloader.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays a GIF given as bytes: setBytes decodes it and shows the first frame,
 * startAnimation plays the frames on a worker thread until the view is detached.
 */
public class SPGifImageView extends ImageView implements Runnable {

    /**
     * Frames are posted to the main thread, since setImageBitmap has to run there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SPGifDecoder mGifDecoder;
    /**
     * Kept so the previous frame can be recycled once it is replaced.
     */
    private Bitmap mShownFrame;
    /**
     * Volatile so the worker sees the write from stopAnimation without locking.
     */
    private volatile boolean mAnimating;
    private Thread mAnimationThread;

    public SPGifImageView(Context context) {
        super(context);
    }

    public SPGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bytes that are no GIF leave the view as it is.
     */
    public void setBytes(byte[] bytes) {
        // Stops the running worker before a new decoder replaces the current one.
        stopAnimation();
        SPGifDecoder decoder = new SPGifDecoder(new SPSimpleBitmapProvider());
        // Any status other than STATUS_OK leaves mGifDecoder and the shown frame unchanged.
        if (decoder.read(bytes) != SPGifDecoder.STATUS_OK) {
            decoder.clear();
            return;
        }
        mGifDecoder = decoder;
        // advance moves to the first frame so that getNextFrame can render it.
        decoder.advance();
        showFrame(decoder.getNextFrame());
    }

    public void startAnimation() {
        // No decoder, a single-frame GIF or a loop already running means no new thread is started.
        if (mGifDecoder == null || mGifDecoder.getFrameCount() < 2 || mAnimating) {
            return;
        }
        mAnimating = true;
        mAnimationThread = new Thread(this, "SPGifImageView");
        mAnimationThread.setDaemon(true);
        mAnimationThread.start();
    }

    public int getGifWidth() {
        return mGifDecoder == null ? 0 : mGifDecoder.getWidth();
    }

    public int getGifHeight() {
        return mGifDecoder == null ? 0 : mGifDecoder.getHeight();
    }

    @Override
    public void run() {
        // The local copy keeps the loop on the decoder it started with, even if setBytes swaps
        // mGifDecoder.
        SPGifDecoder decoder = mGifDecoder;
        while (mAnimating) {
            try {
                // The interrupt from stopAnimation wakes this sleep and ends the loop.
                Thread.sleep(decoder.getNextDelay());
            } catch (InterruptedException e) {
                break;
            }
            // Checked again after sleeping, so a stop during the sleep shows no further frame.
            if (!mAnimating) break;
            decoder.advance();
            // Decoding happens on this worker thread; only the display step is posted.
            final Bitmap frame = decoder.getNextFrame();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showFrame(frame);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the worker when the view leaves the window, so it stops posting frames.
        stopAnimation();
    }

    private void stopAnimation() {
        mAnimating = false;
        if (mAnimationThread != null) {
            mAnimationThread.interrupt();
            mAnimationThread = null;
        }
    }

    private void showFrame(Bitmap frame) {
        Bitmap old = mShownFrame;
        mShownFrame = frame;
        setImageBitmap(frame);
        // The identity check skips recycling when the same bitmap object is shown again.
        if (old != null && old != frame) {
            old.recycle();
        }
    }
}
