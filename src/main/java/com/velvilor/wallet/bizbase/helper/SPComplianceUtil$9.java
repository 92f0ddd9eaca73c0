package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Positive handler that holds no ClickBtnListener, so its press cannot call one directly.
 */
class SPComplianceUtil$9 implements SPAlertDialog.onPositiveListener {
   final SPComplianceUtil this$0;

   SPComplianceUtil$9(final SPComplianceUtil this$0) {
      this.this$0 = this$0;
   }

   public void onPositive() {
      SPUniqueBizServiceHelper.startIdentityCheckOuter(SPComplianceUtil.access$000(this$0), null, new SPComplianceUtil$9$1(this));
   }
}
