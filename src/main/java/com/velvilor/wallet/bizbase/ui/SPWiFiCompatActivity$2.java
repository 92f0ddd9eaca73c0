package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;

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
    // The merchant's result is the result of the compat screen, which then closes.
    this$0.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    this$0.finish();
  }
}
