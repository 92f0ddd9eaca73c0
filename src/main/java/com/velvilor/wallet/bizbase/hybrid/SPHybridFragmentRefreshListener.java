/*
 * Forwards a user's pull-to-refresh to onSwipeRefresh, which either calls the page's refresh
 * handler or reloads the page.
 */
package com.velvilor.wallet.bizbase.hybrid;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


class SPHybridFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SPHybridFragment fragment;

    SPHybridFragmentRefreshListener(SPHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onSwipeRefresh();
    }
}
