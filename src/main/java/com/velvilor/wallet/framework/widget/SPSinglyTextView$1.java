package com.velvilor.wallet.framework.widget;

import android.os.Handler;
import android.os.Message;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * A Handler created with no Looper argument binds to the constructing thread's looper. Messages
 * are therefore processed on that thread, normally the UI thread.
 */
class SPSinglyTextView$1
  extends Handler
{
  final SPSinglyTextView this$0;
  
  SPSinglyTextView$1(SPSinglyTextView textView)
  {
    this.this$0 = textView;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    NativeBridge.v(1114, this, message);
  }
}
