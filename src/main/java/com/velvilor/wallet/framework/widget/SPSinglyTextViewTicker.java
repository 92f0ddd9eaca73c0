/*
 * Drives the reveal by sending one SHOW_NEXT_CHAR message to the step handler every mDuration ms.
 */
package com.velvilor.wallet.framework.widget;

class SPSinglyTextViewTicker
  extends Thread
{
  final SPSinglyTextView textView;
  
  SPSinglyTextViewTicker(SPSinglyTextView textView)
  {
    this.textView = textView;
  }
  
  @Override
  public void run()
  {
    try {
      // The loop ends only when the thread is interrupted during its sleep.
      while (true) {
        Thread.sleep(SPSinglyTextView.getDuration(textView));
        SPSinglyTextView.getStepHandler(textView).sendEmptyMessage(SPSinglyTextView.SHOW_NEXT_CHAR);
      }
    } catch (InterruptedException e) {
      // 线程被中断时停止
    }
  }
}
