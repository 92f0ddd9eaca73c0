package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.api.SPWalletInterface;
import android.provider.Settings;

import com.velvilor.core.other.SPContextProvider;

/**
 * Like SPWiFiCompatActivityAppService, this has no outer reference; without the WiFi host only the
 * device's Android id is known, every other value is null.
 */
final class SPWiFiCompatActivityAppInfoProvider
  implements SPWalletInterface.SPIAppInfoProvider
{
  public String getAndroidId()
  {
    // Read through the application context, so this works with no activity at hand, even after one
    // has finished.
    return Settings.Secure.getString(SPContextProvider.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public String getChannelId()
  {
    return null;
  }

  public String getDhid()
  {
    return null;
  }

  public String getIMEI()
  {
    return null;
  }

  public String getIMSI()
  {
    return null;
  }

  public String getLatitude()
  {
    return null;
  }

  public String getLongitude()
  {
    return null;
  }

  public String getMacAddress()
  {
    return null;
  }

  public String getOneId()
  {
    return null;
  }
}
