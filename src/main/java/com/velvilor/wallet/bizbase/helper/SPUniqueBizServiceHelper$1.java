package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import android.content.Intent;

import com.velvilor.wallet.pay.activity.SPPassWordActivity;

/**
 * Receives the SPBlankActivity once it is available, so work can run in that activity.
 */
final class SPUniqueBizServiceHelper$1 implements SPBlankActivity.SPBlankActivityProvider {
   public void onActivityGot(SPBlankActivity activity){
      activity.startActivity(new Intent(activity, SPPassWordActivity.class));
      activity.finish();
   }
}
