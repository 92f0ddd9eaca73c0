/*
 * Grows the shown prefix of the captured text by one character per SHOW_NEXT_CHAR message.
 */
package com.velvilor.wallet.framework.widget;

import android.os.Handler;
import android.os.Message;

class SPSinglyTextViewStepHandler
  extends Handler
{
  final SPSinglyTextView textView;
  
  SPSinglyTextViewStepHandler(SPSinglyTextView textView)
  {
    this.textView = textView;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // what 1: 多显示一个字符，显示完整后从头开始
    String str = SPSinglyTextView.getOriginalStr(textView);
    // For "abc", successive messages show "a", "ab", "abc", then the index resets and "a" appears
    // again; empty text is ignored.
    if (message.what == SPSinglyTextView.SHOW_NEXT_CHAR && str.length() > 0) {
      if (SPSinglyTextView.getIndex(textView) >= str.length()) {
        SPSinglyTextView.setIndex(textView, 0);
      }
      textView.setText(str.substring(0, SPSinglyTextView.getAndIncrementIndex(textView) + 1));
    }
  }
}
