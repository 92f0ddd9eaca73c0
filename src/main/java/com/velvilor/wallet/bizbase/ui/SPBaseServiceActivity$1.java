package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;

class SPBaseServiceActivity$1
  implements Runnable
{
  /**
   * This holds a strong reference, which keeps the activity reachable for as long as the Runnable
   * is queued or held.
   */
  final SPBaseServiceActivity this$0;

  SPBaseServiceActivity$1(SPBaseServiceActivity activity)
  {
    this$0 = activity;
  }
  
  public void run()
  {
    String serviceName = this$0.getIntent().getStringExtra(SPConstants.KEY_SERVICE_NAME);
    int serviceInstance = this$0.getIntent().getIntExtra(SPConstants.KEY_SERVICE_INSTANCE, -1);
    if (serviceName != null && serviceInstance != -1)
    {
      SPServiceHelper.removeServiceInstance(serviceName, serviceInstance);
    }
  }
}
