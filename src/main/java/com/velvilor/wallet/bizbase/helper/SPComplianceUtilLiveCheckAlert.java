/*
 * When run, shows an alert on the util's activity with no title and the base response's message.
 * The verify button is handled by SPComplianceUtilLiveCheckStarter and the cancel button by
 * SPComplianceUtilLiveCheckCancelListener. Both handlers receive this object, which holds the util
 * and clickBtnListener they need.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

class SPComplianceUtilLiveCheckAlert implements Runnable {
   final SPComplianceUtil.ClickBtnListener clickBtnListener;
   final SPComplianceUtil util;

   SPComplianceUtilLiveCheckAlert(final SPComplianceUtil util, final SPComplianceUtil.ClickBtnListener clickBtnListener) {
      this.util = util;
      this.clickBtnListener = clickBtnListener;
   }

   public void run() {
      SPBaseActivity activity = SPComplianceUtil.getActivity(util);
      activity.alert(null, SPComplianceUtil.getBaseResp(util).getMessage(),
              activity.getString(R.string.wifipay_compliance_to_verify), new SPComplianceUtilLiveCheckStarter(this),
              activity.getString(R.string.wifipay_compliance_cancel), new SPComplianceUtilLiveCheckCancelListener(this), false);
   }
}
