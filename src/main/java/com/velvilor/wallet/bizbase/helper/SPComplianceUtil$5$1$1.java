package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.SPWalletInterface;

import java.util.Map;

/**
 * Result callback created inside the positive handler SPComplianceUtil$5$1, reached through
 * this$2, which reports an error code, a message and an extra map.
 */
class SPComplianceUtil$5$1$1 implements SPWalletInterface.SPIGenericResultCallback {
   final SPComplianceUtil$5$1 this$2;

   SPComplianceUtil$5$1$1(final SPComplianceUtil$5$1 this$2) {
      this .this$2=this$2;
   }

   public void onResponse(int val$errorCode,String val$errorMessage,Map<String,Object> ex){
      // Code 0 is a passed liveness check: the accept path; anything else takes the deny path.
      SPComplianceUtil.access$100(this$2.this$1.this$0, this$2.this$1.val$clickBtnListener, val$errorCode != 0);
   }

}
