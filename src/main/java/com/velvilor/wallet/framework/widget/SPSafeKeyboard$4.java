package com.velvilor.wallet.framework.widget;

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
    // 重新打乱数字键
    SPSafeKeyboard.access$500(this$0).resetInit(SPSafeKeyboard.access$400(this$0));
  }
}
