/*
 * Disables a view, then posts itself to that view to re-enable it 500 ms later. The weak reference
 * lets the view be collected, and both steps do nothing once it is gone.
 */
package com.velvilor.wallet.framework.widget;

import android.view.View;

import java.lang.ref.WeakReference;

public class SPViewDelayRunnable implements Runnable {

    private static final int DELAY = 500;

    private WeakReference<View> mViewRef;

    SPViewDelayRunnable(View view) {
        this.mViewRef = new WeakReference<View>(view);
    }

    void delay() {
        View view = this.mViewRef.get();
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(this, DELAY);
        }
    }

    @Override
    public void run() {
        View view = this.mViewRef.get();
        if (view != null) {
            view.setEnabled(true);
        }
    }
}
