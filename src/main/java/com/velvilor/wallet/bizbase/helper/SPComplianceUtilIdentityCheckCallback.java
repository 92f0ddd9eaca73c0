package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.SPWalletInterface;

import java.util.Map;

/**
 * Result callback created inside SPComplianceUtilIdentityCheckStarter; it receives an error code, a
 * message and an extra map.
 */
class SPComplianceUtilIdentityCheckCallback implements SPWalletInterface.SPIGenericResultCallback {
   final SPComplianceUtilIdentityCheckStarter starter;

   SPComplianceUtilIdentityCheckCallback(final SPComplianceUtilIdentityCheckStarter starter) {
      this.starter = starter;
   }

   public void onResponse(int errorCode,String errorMessage,Map<String,Object> ex){
      // The activity is finished whatever code, message or map comes back.
      SPComplianceUtil.getActivity(starter.util).finish();
   }
}
