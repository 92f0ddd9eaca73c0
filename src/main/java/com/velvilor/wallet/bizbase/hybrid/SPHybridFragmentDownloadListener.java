/*
 * Hands a download started by the page to the system. The first argument, the download URL, is
 * opened with an ACTION_VIEW intent, and the other arguments are not used. If the intent cannot be
 * started, the exception is only printed.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.webkit.DownloadListener;

import android.content.Intent;
import android.net.Uri;

class SPHybridFragmentDownloadListener implements DownloadListener {
    final SPHybridFragment fragment;

    SPHybridFragmentDownloadListener(SPHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
