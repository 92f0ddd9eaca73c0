/*
 * Handles the positive button by starting the outer identity check from the util's activity with
 * null parameters. Its callback finishes that activity whatever code the check ends with.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPComplianceUtilIdentityCheckStarter implements SPAlertDialog.onPositiveListener {
   final SPComplianceUtil util;

   SPComplianceUtilIdentityCheckStarter(final SPComplianceUtil util) {
      this.util = util;
   }

   public void onPositive() {
      SPUniqueBizServiceHelper.startIdentityCheckOuter(SPComplianceUtil.getActivity(util), null, new SPComplianceUtilIdentityCheckCallback(this));
   }
}
