package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import android.app.Activity;

import java.util.Map;

/**
 * Like $2, this keeps a strong reference to the activity and forwards the callback arguments
 * unchanged.
 */
class SPWiFiCompatActivity$4
  implements SPWalletInterface.SPIGenericResultCallback
{
  final SPWiFiCompatActivity this$0;

  SPWiFiCompatActivity$4(SPWiFiCompatActivity activity)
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
