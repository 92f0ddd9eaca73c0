/*
 * Handles the negative button of an SPAlertDialog by calling
 * SPComplianceUtil.notifyClickBtnListener with true, where the accept listener passes false. The
 * util and the listener are fixed when the object is constructed.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPComplianceUtilDenyListener implements SPAlertDialog.onNegativeListener {
   final SPComplianceUtil.ClickBtnListener clickBtnListener;
   final SPComplianceUtil util;

   SPComplianceUtilDenyListener(final SPComplianceUtil util, final SPComplianceUtil.ClickBtnListener clickBtnListener) {
      this.util = util;
      this.clickBtnListener = clickBtnListener;
   }

   public void onNegative() {
      SPComplianceUtil.notifyClickBtnListener(util, clickBtnListener, true);
   }
}
