/*
 * When the cancel button of the certificate-error dialog is tapped, this cancels the load that hit
 * the error. It uses the SslErrorHandler that onReceivedSslError passed in for that error.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.webkit.SslErrorHandler;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPHybridFragmentSslCancelListener implements SPAlertDialog.onNegativeListener {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final SslErrorHandler handler;

    SPHybridFragmentSslCancelListener(SPHybridFragment.BaseHybridWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onNegative() {
        handler.cancel();
    }
}
