package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * This class also has no outer reference; each getter casts the bridge result to String and throws
 * ClassCastException if it is another type.
 */
final class SPWiFiCompatActivity$7
  implements SPWalletInterface.SPIAppInfoProvider
{
  public String getAndroidId()
  {
    return (String)NativeBridge.l(779, this);
  }

  public String getChannelId()
  {
    return (String)NativeBridge.l(780, this);
  }

  public String getDhid()
  {
    return (String)NativeBridge.l(781, this);
  }

  public String getIMEI()
  {
    return (String)NativeBridge.l(782, this);
  }

  public String getIMSI()
  {
    return (String)NativeBridge.l(783, this);
  }

  public String getLatitude()
  {
    return (String)NativeBridge.l(784, this);
  }

  public String getLongitude()
  {
    return (String)NativeBridge.l(785, this);
  }

  public String getMacAddress()
  {
    return (String)NativeBridge.l(786, this);
  }

  public String getOneId()
  {
    return (String)NativeBridge.l(787, this);
  }
}
