package com.velvilor.wallet.framework.widget;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Runs on its own thread once started, not on the handler's thread.
 */
class SPSinglyTextView$2
  extends Thread
{
  final SPSinglyTextView this$0;
  
  SPSinglyTextView$2(SPSinglyTextView textView)
  {
    this.this$0 = textView;
  }
  
  @Override
  public void run()
  {
    NativeBridge.v(1115, this);
  }
}
