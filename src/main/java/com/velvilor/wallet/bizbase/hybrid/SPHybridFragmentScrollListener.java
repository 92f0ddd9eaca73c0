/*
 * Forwards each WebView scroll change to onWebScroll, which enables pull-to-refresh only while the
 * page allows it and is scrolled to the top.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.browser.view.SPCustomWebView;

class SPHybridFragmentScrollListener implements SPCustomWebView.OnScrollChangedCallback {
    final SPHybridFragment fragment;

    SPHybridFragmentScrollListener(SPHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int dx, int dy) {
        fragment.onWebScroll(dx, dy);
    }
}
