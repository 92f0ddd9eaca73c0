package com.velvilor.wallet.bizbase.ui;

import android.content.Context;
import android.os.Message;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * This class is static and has no outer reference, so it holds no activity and can outlive one.
 */
final class SPWiFiCompatActivity$6
  implements SPWalletInterface.SPIZenmenAppService
{
  /**
   * Every query method here returns the bridge result with no fallback, so a null from the bridge
   * reaches the caller.
   */
  public void dispatchWebMessage(Message message)
  {
    NativeBridge.v(772, this, message);
  }

  public String getMapProvider()
  {
    return (String)NativeBridge.l(773, this);
  }

  public Object getZenmenExtraProperty(String key)
  {
    return NativeBridge.l(774, this, key);
  }

  public boolean isChildModeEnable()
  {
    return NativeBridge.z(775, this);
  }

  public boolean isTaiChiEnable(String key)
  {
    return NativeBridge.z(776, this, key);
  }

  public boolean isUserAgreementEnable()
  {
    return NativeBridge.z(777, this);
  }

  public boolean startBrowser(Context context, String url)
  {
    return NativeBridge.z(778, this, context, url);
  }
}
