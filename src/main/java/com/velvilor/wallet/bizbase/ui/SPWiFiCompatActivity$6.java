package com.velvilor.wallet.bizbase.ui;

import android.content.Context;
import android.os.Message;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;

/**
 * This class is static and has no outer reference, so it holds no activity and can outlive one.
 */
final class SPWiFiCompatActivity$6
  implements SPWalletInterface.SPIZenmenAppService
{
  /**
   * The WiFi host's services where the SDK runs without the host: no map provider, no extra
   * properties, every switch off, and pages open in the wallet's own browser.
   */
  public void dispatchWebMessage(Message message)
  {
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
    SPWebUtil.startBrowser(context, url);
    return true;
  }
}
