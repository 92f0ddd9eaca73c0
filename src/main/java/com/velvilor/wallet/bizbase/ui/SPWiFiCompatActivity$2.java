package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * This keeps a strong reference to the activity; the response code, message and map are passed on
 * unchanged.
 */
class SPWiFiCompatActivity$2
  implements SPWalletInterface.SPIGenericResultCallback
{
  final SPWiFiCompatActivity this$0;

  SPWiFiCompatActivity$2(SPWiFiCompatActivity activity)
  {
    this$0 = activity;
  }

  public void onResponse(int code, String message, Map<String, Object> map)
  {
    NativeBridge.v(765, this, code, message, map);
  }
}
