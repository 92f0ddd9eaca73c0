package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Negative-button handler that holds the owning util and the caller's listener, so the press can
 * reach both.
 */
class SPComplianceUtil$10 implements SPAlertDialog.onNegativeListener {
   final SPComplianceUtil.ClickBtnListener val$clickBtnListener;
   final SPComplianceUtil this$0;

   SPComplianceUtil$10(final SPComplianceUtil this$0, final SPComplianceUtil.ClickBtnListener val$clickBtnListener) {
      this.this$0 = this$0;
      this.val$clickBtnListener = val$clickBtnListener;
   }

   public void onNegative() {
      SPComplianceUtil.access$100(this$0, val$clickBtnListener, true);
   }
}
