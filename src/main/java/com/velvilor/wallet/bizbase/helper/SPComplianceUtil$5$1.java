package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;

/**
 * Positive-button handler for the dialog that SPComplianceUtil$5 sets up; it reaches the listener
 * only through this$1.
 */
class SPComplianceUtil$5$1 implements SPAlertDialog.onPositiveListener {
   final SPComplianceUtil$5 this$1;

   SPComplianceUtil$5$1(final SPComplianceUtil$5 this$1) {
      this.this$1 = this$1;
   }

   public void onPositive() {
      SPUniqueBizServiceHelper.startLiveIdentity(SPComplianceUtil.access$000(this$1.this$0),
              (String) SPComplianceUtil.access$200(this$1.this$0).getExtra("bioassayTicket"),
              new SPComplianceUtil$5$1$1(this), false);
   }
}
