package com.velvilor.wallet.framework.widget;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Runnable bound to a keyboard instance through this$0.
 */
class SPSafeKeyboard$4
  implements Runnable
{
  final SPSafeKeyboard this$0;
  
  SPSafeKeyboard$4(SPSafeKeyboard keyboard)
  {
    this.this$0 = keyboard;
  }
  
  @Override
  public void run()
  {
    NativeBridge.v(1090, this);
  }
}
