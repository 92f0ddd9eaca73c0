package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

/**
 * Auth callback that keeps the caller's callback and request, so the query can continue or fail
 * once auth finishes.
 */
final class SPQueryServiceHelper$1 implements SPIAuthCallback {
   final SPWalletInterface.SPIQueryServiceCallback val$callback;
   final SPINetRequest val$request;

   SPQueryServiceHelper$1(SPWalletInterface.SPIQueryServiceCallback callback, SPINetRequest request) {
      this.val$callback = callback;
      this.val$request = request;
   }

   /**
    * On auth failure, the error is forwarded with this object, which still holds the caller's
    * callback.
    */
   public void onAuthFail(SPError error){
      SPQueryServiceHelper.sPendingAuth.remove(this);
      val$callback.onQueryFail(error);
   }

   public void onAuthStart(){
      val$callback.onQueryStart();
   }

   public void onAuthSucceed(SPIUser user){
      SPQueryServiceHelper.sPendingAuth.remove(this);
      val$request.buildNetCall().sendAsync(new SPQueryServiceHelper$1$1(this));
   }
}
