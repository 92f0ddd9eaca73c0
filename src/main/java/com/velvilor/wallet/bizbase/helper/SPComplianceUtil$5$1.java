package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.security.inner.nativecrypto.NativeBridge;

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
      NativeBridge.invoke(217, this);
   }
}
