package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

/**
 * Runnable that holds the util and the listener, so the work can be posted and run later.
 */
class SPComplianceUtil$5 implements Runnable {
   final SPComplianceUtil.ClickBtnListener val$clickBtnListener;
   final SPComplianceUtil this$0;

   SPComplianceUtil$5(final SPComplianceUtil this$0, final SPComplianceUtil.ClickBtnListener val$clickBtnListener) {
      this.this$0 = this$0;
      this.val$clickBtnListener = val$clickBtnListener;
   }

   public void run() {
      SPBaseActivity activity = SPComplianceUtil.access$000(this$0);
      activity.alert(null, SPComplianceUtil.access$200(this$0).getMessage(),
              activity.getString(R.string.wifipay_compliance_to_verify), new SPComplianceUtil$5$1(this),
              activity.getString(R.string.wifipay_compliance_cancel), new SPComplianceUtil$5$2(this), false);
   }
}
