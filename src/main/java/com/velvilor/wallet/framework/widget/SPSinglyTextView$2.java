package com.velvilor.wallet.framework.widget;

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
    try {
      while (true) {
        Thread.sleep(SPSinglyTextView.access$300(this$0));
        SPSinglyTextView.access$200(this$0).sendEmptyMessage(1);
      }
    } catch (InterruptedException e) {
      // 线程被中断时停止
    }
  }
}
