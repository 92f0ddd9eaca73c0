package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * This captures the callback name when created, so the response is tied to that name even if the
 * activity's field changes later.
 */
class SPWiFiCompatActivity$5
  implements SPWalletInterface.SPIGenericResultCallback
{
  final SPWiFiCompatActivity this$0;
  final String val$callback;

  SPWiFiCompatActivity$5(SPWiFiCompatActivity activity, String callback)
  {
    this$0 = activity;
    val$callback = callback;
  }

  public void onResponse(int code, String message, Map<String, Object> map)
  {
    NativeBridge.v(771, this, code, message, map);
  }
}
