package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Negative-button handler for the dialog that SPComplianceUtilLiveCheckAlert sets up; it reaches the
 * listener only through the alert.
 */
class SPComplianceUtilLiveCheckCancelListener implements SPAlertDialog.onNegativeListener {
   final SPComplianceUtilLiveCheckAlert alert;

   SPComplianceUtilLiveCheckCancelListener(final SPComplianceUtilLiveCheckAlert alert) {
      this.alert = alert;
   }

   /**
    * The negative button sends the same true flag as a failed liveness check, so both take one
    * path.
    */
   public void onNegative() {
      SPComplianceUtil.notifyClickBtnListener(alert.util, alert.clickBtnListener, true);
   }
}
