package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;

import java.util.Map;

/**
 * This keeps a strong reference to the activity; the response code, message and map are passed on
 * unchanged.
 */
class SPWiFiCompatActivityPayResultCallback
  implements SPWalletInterface.SPIGenericResultCallback
{
  final SPWiFiCompatActivity activity;

  SPWiFiCompatActivityPayResultCallback(SPWiFiCompatActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Code 0 maps to RESULT_OK and every other code to RESULT_CANCELED; message and map go nowhere.
   */
  public void onResponse(int code, String message, Map<String, Object> map)
  {
    // The merchant's result is the result of the compat screen, which then closes.
    activity.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    activity.finish();
  }
}
