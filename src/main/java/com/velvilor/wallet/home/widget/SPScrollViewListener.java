package com.velvilor.wallet.home.widget;

/**
 * Scroll changes of an SPObservableScrollView.
 */
public interface SPScrollViewListener {

    /**
     * x and y are the new scroll offsets in px; oldx and oldy are the previous ones.
     */
    void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
