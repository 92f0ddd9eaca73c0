package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Negative-button handler for the dialog that SPComplianceUtil$5 sets up; it reaches the listener
 * only through this$1.
 */
class SPComplianceUtil$5$2 implements SPAlertDialog.onNegativeListener {
   final SPComplianceUtil$5 this$1;

   SPComplianceUtil$5$2(final SPComplianceUtil$5 this$1) {
      this.this$1 = this$1;
   }

   public void onNegative() {
      SPComplianceUtil.access$100(this$1.this$0, this$1.val$clickBtnListener, true);
   }
}
