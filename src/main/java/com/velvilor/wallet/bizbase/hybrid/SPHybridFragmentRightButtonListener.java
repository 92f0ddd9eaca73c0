/*
 * When the dialog's negative button is tapped, this answers the page's alert by sending the
 * rightButton text given to alert back to the page's alert handler. The left button takes the same
 * path.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPHybridFragmentRightButtonListener implements SPAlertDialog.onNegativeListener {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final String rightText;

    SPHybridFragmentRightButtonListener(SPHybridFragment.BaseHybridWebViewClient client, String rightText) {
        this.client = client;
        this.rightText = rightText;
    }

    @Override
    public void onNegative() {
        client.alertResult(rightText);
    }
}
