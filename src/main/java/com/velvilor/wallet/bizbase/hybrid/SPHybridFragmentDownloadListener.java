package com.velvilor.wallet.bizbase.hybrid;

import android.webkit.DownloadListener;

import com.security.inner.nativecrypto.x;

/**
 * Holds the fragment so a download started in the page can be routed back to it.
 */
class SPHybridFragmentDownloadListener implements DownloadListener {
    final SPHybridFragment fragment;

    SPHybridFragmentDownloadListener(SPHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        x.v(296, this, s, s1, s2, s3, l);
    }
}
