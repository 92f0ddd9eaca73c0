package com.velvilor.wallet.bizbase.ui;

import android.os.Message;

import com.bluefay.msg.MsgHandler;

/**
 * The ids array goes to the MsgHandler superclass before the outer reference is stored; callers
 * pass sIDS.
 */
class SPWiFiCompatActivityLoginHandler extends MsgHandler
{
  final SPWiFiCompatActivity activity;

  SPWiFiCompatActivityLoginHandler(SPWiFiCompatActivity activity, int[] ids)
  {
    super(ids);
    this.activity = activity;
  }

  /**
   * The host's login message (sIDS), or the login request (102) handed back by a host that has no
   * login of its own, ends the login; startLogin(false) then reads whether the host holds a user.
   */
  public void handleMessage(Message msg)
  {
    // Only the first id of the array is checked; any further ids are ignored here.
    if (msg.what == getIds()[0] || msg.what == SPWiFiCompatActivity.REQUEST_CODE_WIFI_LOGIN)
    {
      activity.startLogin(false);
    }
  }
}
