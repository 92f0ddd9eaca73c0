package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;

import java.lang.ref.WeakReference;

/**
 * This holds the activity both strongly and through a WeakReference, so the WeakReference alone
 * does not let the activity be collected.
 */
class SPWiFiCompatActivityAuthCallback
  implements SPWalletInterface.SPIAppAuthCallback
{
  final SPWiFiCompatActivity compatActivity;
  final WeakReference weakSelf;

  SPWiFiCompatActivityAuthCallback(SPWiFiCompatActivity compatActivity, WeakReference reference)
  {
    this.compatActivity = compatActivity;
    weakSelf = reference;
  }

  /**
   * The login goes to the compat activity while it lives; false when it is gone.
   */
  public boolean doAppLogin(Activity activity, SPWalletInterface.SPIAppLoginResultNotify notify)
  {
    // get() is null once the activity has been collected; the cast expects an
    // SPWiFiCompatActivity.
    SPWiFiCompatActivity self = (SPWiFiCompatActivity)weakSelf.get();
    // A finishing activity counts as gone, so no login starts on a closing screen.
    if (self == null || self.isFinishing())
    {
      return false;
    }
    // The notify is stored before the login starts.
    self.setAppLoginResultNotify(notify);
    self.startLogin(true);
    return true;
  }

  public Object getAppExtraProperty(String key)
  {
    // Every extra property comes from the host proxy, not from the activity.
    return SPHostAppServiceProxy.getInstance().getZenmenExtraProperty(key);
  }

  /**
   * The user's id and token are the host's extra properties; the casts throw ClassCastException
   * if the host gives another type.
   */
  public String getAppUserId()
  {
    return (String)getAppExtraProperty(SPConstants.KEY_USER_UHID);
  }

  public String getAppUserToken()
  {
    return (String)getAppExtraProperty(SPConstants.KEY_USER_OUTTOKEN);
  }
}
