/*
 * Opens an empty activity for a caller that needs one and passes the caller's provider through
 * SPServiceHelper instead of the intent. start stores the provider under its hash code and puts
 * that key in the intent. onCreate fetches the provider by the key, removes the entry and hands
 * itself to the provider. A tap anywhere on the window closes the activity.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;

public class SPBlankActivity extends SPBaseActivity
  implements View.OnClickListener
{
  private static final String KEY_DIALOG_ACTIVITY_PROVIDER = "KEY_DIALOG_ACTIVITY_PROVIDER";

  /**
   * One overload takes the originating activity and the other starts from the application; both
   * keep the provider until the blank activity is created and hands itself to it.
   */
  public static void show(Activity originActivity, SPBlankActivityProvider provider)
  {
    start(originActivity, provider);
  }

  public static void show(SPBlankActivityProvider provider)
  {
    start(SPContextProvider.getInstance().getApplication(), provider);
  }

  private static void start(Context context, SPBlankActivityProvider provider)
  {
    // The provider's hashCode is the key, so a second provider with the same hash code replaces
    // the first entry until onCreate reads it.
    SPServiceHelper.putServiceInstance(KEY_DIALOG_ACTIVITY_PROVIDER, provider.hashCode(), provider);
    Intent intent = new Intent(context, SPBlankActivity.class);
    intent.putExtra(KEY_DIALOG_ACTIVITY_PROVIDER, provider.hashCode());
    // A context that is not an Activity has no task to start into, so it needs
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity))
    {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public void onClick(View v)
  {
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().getDecorView().setOnClickListener(this);
    int key = getIntent().getIntExtra(KEY_DIALOG_ACTIVITY_PROVIDER, -1);
    SPBlankActivityProvider provider = (SPBlankActivityProvider) SPServiceHelper.getServiceInstance(KEY_DIALOG_ACTIVITY_PROVIDER, key);
    // Removed right after the lookup, so the registry no longer holds the provider once it has
    // been handed out.
    SPServiceHelper.removeServiceInstance(KEY_DIALOG_ACTIVITY_PROVIDER, key);
    if (provider != null)
    {
      provider.onActivityGot(this);
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    SPServiceHelper.removeServiceInstance(KEY_DIALOG_ACTIVITY_PROVIDER, getIntent().getIntExtra(KEY_DIALOG_ACTIVITY_PROVIDER, -1));
  }

  public static abstract interface SPBlankActivityProvider
  {
    public abstract void onActivityGot(SPBlankActivity activity);
  }
}
