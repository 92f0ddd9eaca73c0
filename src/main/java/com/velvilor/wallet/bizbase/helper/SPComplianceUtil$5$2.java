package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.security.inner.nativecrypto.NativeBridge;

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
      NativeBridge.invoke(218, this);
   }
}
