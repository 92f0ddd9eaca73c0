package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Positive-button handler for the dialog that SPComplianceUtilLiveCheckAlert sets up; it reaches the
 * listener only through the alert.
 */
class SPComplianceUtilLiveCheckStarter implements SPAlertDialog.onPositiveListener {
   final SPComplianceUtilLiveCheckAlert alert;

   SPComplianceUtilLiveCheckStarter(final SPComplianceUtilLiveCheckAlert alert) {
      this.alert = alert;
   }

   public void onPositive() {
      // The ticket is the bioassayTicket extra of the base response; a non-String value there
      // makes the cast throw ClassCastException.
      SPUniqueBizServiceHelper.startLiveIdentity(SPComplianceUtil.getActivity(alert.util),
              (String) SPComplianceUtil.getBaseResp(alert.util).getExtra("bioassayTicket"),
              new SPComplianceUtilLiveCheckCallback(this), false);
   }
}
