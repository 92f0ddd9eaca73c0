package com.velvilor.wallet.bizbase.ui;

import com.security.inner.nativecrypto.NativeBridge;

class SPBaseServiceActivity$1
  implements Runnable
{
  /**
   * This holds a strong reference, which keeps the activity reachable for as long as the Runnable
   * is queued or held.
   */
  final SPBaseServiceActivity this$0;

  SPBaseServiceActivity$1(SPBaseServiceActivity activity)
  {
    this$0 = activity;
  }
  
  public void run()
  {
    NativeBridge.v(734, this);
  }
}
