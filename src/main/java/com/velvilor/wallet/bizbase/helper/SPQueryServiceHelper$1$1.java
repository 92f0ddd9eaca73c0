package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPStringNetCallback;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Network callback for the query; it overrides both onSuccess overloads, one taking an Object and
 * one taking a String.
 */
class SPQueryServiceHelper$1$1 extends SPStringNetCallback {
   final SPQueryServiceHelper$1 this$0;

   SPQueryServiceHelper$1$1(final SPQueryServiceHelper$1 this$0) {
      this.this$0 = this$0;
   }

   /**
    * The boolean is passed back to SPStringNetCallback and tells it whether the failure was
    * consumed.
    */
   public boolean onFail(SPError error,Object valueObj){return NativeBridge.invokeBoolean(236,this,error,valueObj);}

   public void onSuccess(Object response,Object valueObj){NativeBridge.invoke(237,this,response,valueObj);}

   public void onSuccess(final String json,final Object valueObj){NativeBridge.invoke(238,this,json,valueObj);}
}
