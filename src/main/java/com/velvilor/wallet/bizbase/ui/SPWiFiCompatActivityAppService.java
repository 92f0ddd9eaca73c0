package com.velvilor.wallet.bizbase.ui;

import android.content.Context;
import android.os.Message;

import com.velvilor.wallet.api.SPWalletInterface;

/**
 * This class is static and has no outer reference, so it holds no activity and can outlive one.
 */
final class SPWiFiCompatActivityAppService
  implements SPWalletInterface.SPIZenmenAppService
{
  /**
   * The WiFi host's services where the SDK runs without the host: no map provider, no extra
   * properties, every switch off, and no browser of its own: pages open in the wallet's.
   */
  public void dispatchWebMessage(Message message)
  {
    // A message without a target is dropped, since sendToTarget needs a handler to send to.
    if (message.getTarget() != null)
    {
      message.sendToTarget();
    }
  }

  public String getMapProvider()
  {
    return null;
  }

  public Object getZenmenExtraProperty(String key)
  {
    return null;
  }

  public boolean isChildModeEnable()
  {
    return false;
  }

  public boolean isTaiChiEnable(String key)
  {
    return false;
  }

  public boolean isUserAgreementEnable()
  {
    return false;
  }

  public boolean startBrowser(Context context, String url)
  {
    // false tells the caller that no browser was opened here.
    return false;
  }
}
