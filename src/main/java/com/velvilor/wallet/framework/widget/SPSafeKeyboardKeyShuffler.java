package com.velvilor.wallet.framework.widget;

/**
 * Runnable that lays a keyboard's number keys out afresh in a new random order.
 */
class SPSafeKeyboardKeyShuffler
  implements Runnable
{
  /**
   * The keyboard whose key table each run lays out again.
   */
  final SPSafeKeyboard keyboard;
  
  SPSafeKeyboardKeyShuffler(SPSafeKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }
  
  @Override
  public void run()
  {
    // 重新打乱数字键
    SPSafeKeyboard.getKeyTable(keyboard).resetInit(SPSafeKeyboard.createRandomKeys(keyboard));
  }
}
