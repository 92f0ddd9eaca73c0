package com.velvilor.wallet.framework.widget;

import android.os.Handler;
import android.os.Message;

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
    // what 1: 多显示一个字符，显示完整后从头开始
    String str = SPSinglyTextView.access$100(this$0);
    if (message.what == 1 && str.length() > 0) {
      if (SPSinglyTextView.access$000(this$0) >= str.length()) {
        SPSinglyTextView.access$002(this$0, 0);
      }
      this$0.setText(str.substring(0, SPSinglyTextView.access$008(this$0) + 1));
    }
  }
}
