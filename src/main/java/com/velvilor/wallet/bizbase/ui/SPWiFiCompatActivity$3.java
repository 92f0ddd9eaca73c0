package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

import java.lang.ref.WeakReference;

/**
 * This holds the activity both strongly and through a WeakReference, so the WeakReference alone
 * does not let the activity be collected.
 */
class SPWiFiCompatActivity$3
  implements SPWalletInterface.SPIAppAuthCallback
{
  final SPWiFiCompatActivity this$0;
  final WeakReference val$weakSelf;

  SPWiFiCompatActivity$3(SPWiFiCompatActivity compatActivity, WeakReference reference)
  {
    this$0 = compatActivity;
    val$weakSelf = reference;
  }

  /**
   * The boolean result is returned to the caller as it comes from the bridge.
   */
  public boolean doAppLogin(Activity activity, SPWalletInterface.SPIAppLoginResultNotify notify)
  {
    return NativeBridge.z(766, this, activity, notify);
  }

  public Object getAppExtraProperty(String key)
  {
    return NativeBridge.l(767, this, key);
  }

  /**
   * The casts throw ClassCastException if the bridge returns a value that is not a String.
   */
  public String getAppUserId()
  {
    return (String)NativeBridge.l(768, this);
  }

  public String getAppUserToken()
  {
    return (String)NativeBridge.l(769, this);
  }
}
