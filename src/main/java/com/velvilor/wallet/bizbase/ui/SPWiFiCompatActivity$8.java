package com.velvilor.wallet.bizbase.ui;

import android.os.Message;

import com.bluefay.msg.MsgHandler;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * The ids array goes to the MsgHandler superclass before the outer reference is stored; callers
 * pass sIDS.
 */
class SPWiFiCompatActivity$8 extends MsgHandler
{
  final SPWiFiCompatActivity this$0;

  SPWiFiCompatActivity$8(SPWiFiCompatActivity activity, int[] ids)
  {
    super(ids);
    this$0 = activity;
  }

  /**
   * Every message goes to the bridge along with this handler.
   */
  public void handleMessage(Message msg)
  {
    NativeBridge.v(788, this, msg);
  }
}
