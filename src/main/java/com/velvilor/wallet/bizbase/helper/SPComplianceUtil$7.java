package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Negative-button handler that holds the owning util and the caller's listener, so the press can
 * reach both.
 */
class SPComplianceUtil$7 implements SPAlertDialog.onNegativeListener {
   final SPComplianceUtil.ClickBtnListener val$clickBtnListener;
   final SPComplianceUtil this$0;

   SPComplianceUtil$7(final SPComplianceUtil this$0, final SPComplianceUtil.ClickBtnListener val$clickBtnListener) {
      this.this$0 = this$0;
      this.val$clickBtnListener = val$clickBtnListener;
   }

   public void onNegative() {
      NativeBridge.invoke(221, this);
   }
}
