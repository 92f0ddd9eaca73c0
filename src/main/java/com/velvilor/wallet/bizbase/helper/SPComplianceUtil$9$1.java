package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.SPWalletInterface;

import java.util.Map;

/**
 * Result callback created inside SPComplianceUtil$9; it receives an error code, a message and an
 * extra map.
 */
class SPComplianceUtil$9$1 implements SPWalletInterface.SPIGenericResultCallback {
   final SPComplianceUtil$9 this$1;

   SPComplianceUtil$9$1(final SPComplianceUtil$9 this$1) {
      this .this$1=this$1;
   }

   public void onResponse(int val$errorCode,String val$errorMessage,Map<String,Object> ex){
      SPComplianceUtil.access$000(this$1.this$0).finish();
   }
}
