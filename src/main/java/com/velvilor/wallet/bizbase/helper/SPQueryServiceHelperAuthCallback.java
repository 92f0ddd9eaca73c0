/*
 * Auth listener for one query. It forwards auth start and auth failure to the caller's query
 * callback and, on success, sends the stored request.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

final class SPQueryServiceHelperAuthCallback implements SPIAuthCallback {
   final SPWalletInterface.SPIQueryServiceCallback callback;
   final SPINetRequest request;

   SPQueryServiceHelperAuthCallback(SPWalletInterface.SPIQueryServiceCallback callback, SPINetRequest request) {
      this.callback = callback;
      this.request = request;
   }

   public void onAuthFail(SPError error){
      // The listener leaves sPendingAuth when login ends either way; onAuthStart keeps it because
      // login is still running then.
      SPQueryServiceHelper.sPendingAuth.remove(this);
      callback.onQueryFail(error);
   }

   public void onAuthStart(){
      callback.onQueryStart();
   }

   public void onAuthSucceed(SPIUser user){
      SPQueryServiceHelper.sPendingAuth.remove(this);
      // The query callback reaches the caller's callback through this object.
      request.buildNetCall().sendAsync(new SPQueryServiceHelperQueryCallback(this));
   }
}
