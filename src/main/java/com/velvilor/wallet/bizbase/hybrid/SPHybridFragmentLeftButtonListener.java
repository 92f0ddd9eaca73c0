/*
 * When the dialog's positive button is tapped, this answers the page's alert by sending the
 * leftButton text given to alert back to the page's alert handler.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPHybridFragmentLeftButtonListener implements SPAlertDialog.onPositiveListener {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final String leftText;

    SPHybridFragmentLeftButtonListener(SPHybridFragment.BaseHybridWebViewClient client, String leftText) {
        this.client = client;
        this.leftText = leftText;
    }

    @Override
    public void onPositive() {
        client.alertResult(leftText);
    }
}
