/*
 * Step that SPBlankActivity runs when a payment starts without a caller activity: it opens the
 * password page keyed by the payment service's hashCode.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import android.content.Intent;

import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.pay.service.SPPayService;

final class SPUniqueBizServiceHelperPayPwdProvider implements SPBlankActivity.SPBlankActivityProvider {
   final SPPayService mPayService;

   SPUniqueBizServiceHelperPayPwdProvider(SPPayService mPayService) {
      this.mPayService = mPayService;
   }

   public void onActivityGot(SPBlankActivity activity){
      activity.startActivity(new Intent(activity, SPPassWordActivity.class).putExtra(SPConstants.KEY_SERVICE_INSTANCE, mPayService.hashCode()));
      // The blank activity finishes right after, so only the password page stays open.
      activity.finish();
   }
}
