/*
 * When the continue button of the certificate-error dialog is tapped, this lets the load that hit
 * the error go on. It calls proceed on the SslErrorHandler that onReceivedSslError passed in for
 * that same error.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPHybridFragmentSslProceedListener implements SPAlertDialog.onPositiveListener {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final SslErrorHandler handler;
    final WebView view;

    SPHybridFragmentSslProceedListener(SPHybridFragment.BaseHybridWebViewClient client, SslErrorHandler handler, WebView view) {
        this.client = client;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onPositive() {
        handler.proceed();
    }
}
