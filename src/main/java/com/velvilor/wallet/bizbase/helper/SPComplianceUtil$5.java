package com.velvilor.wallet.bizbase.helper;

import com.security.inner.nativecrypto.NativeBridge;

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
      NativeBridge.invoke(219, this);
   }
}
