package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPStringNetCallback;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Network callback for the query; the String onSuccess is the one javac also reaches through the
 * erased onSuccess(Object, Object) of SPINetCallback.
 */
class SPQueryServiceHelperQueryCallback extends SPStringNetCallback {
   final SPQueryServiceHelperAuthCallback authCallback;

   SPQueryServiceHelperQueryCallback(final SPQueryServiceHelperAuthCallback authCallback) {
      this.authCallback = authCallback;
   }

   /**
    * The boolean is passed back to SPStringNetCallback and tells it whether the failure was
    * consumed.
    */
   public boolean onFail(SPError error,Object valueObj){
      authCallback.callback.onQueryFail(error);
      // The caller has already been told, so the failure is reported back as handled.
      return true;
   }

   /**
    * The json is read as the response type the caller's callback declares, as SPGenericNetCallback
    * does for its own type; a callback without one gets an SPBaseNetResponse.
    */
   public void onSuccess(final String json,final Object valueObj){
      Class<?> clazz = SPBaseNetResponse.class;
      // Only interfaces the callback's own class declares are read, so a type argument inherited
      // through a superclass leaves SPBaseNetResponse.
      for (Type type : authCallback.callback.getClass().getGenericInterfaces()) {
         // A type argument that is generic or a type variable is not a Class, so the default
         // stays.
         if (type instanceof ParameterizedType
                 && ((ParameterizedType) type).getRawType() == SPWalletInterface.SPIQueryServiceCallback.class
                 && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
            clazz = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
         }
      }
      // The declared response type has to implement SPINetResponse, or this cast throws
      // ClassCastException.
      authCallback.callback.onQuerySuccess((com.velvilor.core.net.SPINetResponse) SPJsonUtil.fromJson(json, clazz));
   }
}
