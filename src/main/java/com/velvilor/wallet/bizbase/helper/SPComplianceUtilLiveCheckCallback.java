package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.SPWalletInterface;

import java.util.Map;

/**
 * Result callback of the liveness check that SPComplianceUtilLiveCheckStarter starts; it reaches the
 * util and the listener through the starter's alert, and gets an error code, a message and an extra map.
 */
class SPComplianceUtilLiveCheckCallback implements SPWalletInterface.SPIGenericResultCallback {
   /**
    * Kept so the result can reach the alert's util and click listener once the liveness check
    * reports back.
    */
   final SPComplianceUtilLiveCheckStarter starter;

   SPComplianceUtilLiveCheckCallback(final SPComplianceUtilLiveCheckStarter starter) {
      this.starter = starter;
   }

   /**
    * Only the error code decides the outcome; the message and the extra map are never read.
    */
   public void onResponse(int errorCode,String errorMessage,Map<String,Object> ex){
      // Code 0 is a passed liveness check: the accept path; anything else takes the deny path.
      SPComplianceUtil.notifyClickBtnListener(starter.alert.util, starter.alert.clickBtnListener, errorCode != 0);
   }

}
