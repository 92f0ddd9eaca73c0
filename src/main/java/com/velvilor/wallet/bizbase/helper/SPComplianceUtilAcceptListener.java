/*
 * Handles the positive button of an SPAlertDialog by calling
 * SPComplianceUtil.notifyClickBtnListener with false. The deny listener makes the same call with
 * true, so the flag tells the ClickBtnListener which button was pressed.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

class SPComplianceUtilAcceptListener implements SPAlertDialog.onPositiveListener {
   final SPComplianceUtil.ClickBtnListener clickBtnListener;
   final SPComplianceUtil util;

   SPComplianceUtilAcceptListener(final SPComplianceUtil util, final SPComplianceUtil.ClickBtnListener clickBtnListener) {
      this.util = util;
      this.clickBtnListener = clickBtnListener;
   }

   public void onPositive() {
      SPComplianceUtil.notifyClickBtnListener(util, clickBtnListener, false);
   }
}
