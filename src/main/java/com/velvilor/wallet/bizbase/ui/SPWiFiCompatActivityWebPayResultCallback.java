/*
 * Reports an outer payment's result to the web page that asked for it, through the host proxy as
 * JSON text, then closes the compat screen.
 */
package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;

import java.util.Map;

class SPWiFiCompatActivityWebPayResultCallback
  implements SPWalletInterface.SPIGenericResultCallback
{
  final SPWiFiCompatActivity activity;
  final String callback;

  SPWiFiCompatActivityWebPayResultCallback(SPWiFiCompatActivity activity, String callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  public void onResponse(int code, String message, Map<String, Object> map)
  {
    // The page that asked for the payment hears of it through the host, under its callback name.
    JSONObject result = new JSONObject();
    // Together with code and message, this gives e.g.
    // {"callback":"onPay","code":0,"message":"ok"}; "data" is added only when a map came.
    result.put("callback", callback);
    result.put("code", code);
    result.put("message", message);
    if (map != null)
    {
      result.put("data", map);
    }
    // The message has no target; it only carries the JSON text handed to the host proxy.
    Message webMessage = Message.obtain();
    webMessage.obj = result.toJSONString();
    SPHostAppServiceProxy.getInstance().dispatchWebMessage(webMessage);
    activity.finish();
  }
}
