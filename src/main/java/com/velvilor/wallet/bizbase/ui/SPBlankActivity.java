package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * This activity also serves as the click listener for its own views.
 */
public class SPBlankActivity extends SPBaseActivity
  implements View.OnClickListener
{
  /**
   * This key name is also its value, so any code reading the same extra must use this exact
   * string.
   */
  private static final String KEY_DIALOG_ACTIVITY_PROVIDER = "KEY_DIALOG_ACTIVITY_PROVIDER";

  /**
   * One overload takes the originating activity and the other does not; both hand the provider to
   * NativeBridge.
   */
  public static void show(Activity originActivity, SPBlankActivityProvider provider)
  {
    NativeBridge.v(735, originActivity, provider);
  }

  public static void show(SPBlankActivityProvider provider)
  {
    NativeBridge.v(736, provider);
  }

  public void onClick(View v)
  {
    NativeBridge.v(737, this, v);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    NativeBridge.v(738, this, savedInstanceState);
  }

  protected void onDestroy()
  {
    NativeBridge.v(739, this);
  }

  /**
   * onActivityGot receives the SPBlankActivity instance so the caller can act on it.
   */
  public static abstract interface SPBlankActivityProvider
  {
    public abstract void onActivityGot(SPBlankActivity activity);
  }
}
