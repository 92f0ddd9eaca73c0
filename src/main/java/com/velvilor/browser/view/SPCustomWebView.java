/*
 * Turns each scroll position change of this WebView into a delta and hands it to one optional
 * listener, so the listener sees how far the page moved rather than where it now is.
 */
package com.velvilor.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling (dx, dy) to a callback.
 */
public class SPCustomWebView extends WebView {

    /**
     * The single listener; while it is null, scroll changes are not reported.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public SPCustomWebView(Context context) {
        super(context);
    }

    public SPCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Deltas are new minus old, e.g. moving from t=100 to t=160 reports dy=60.
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
