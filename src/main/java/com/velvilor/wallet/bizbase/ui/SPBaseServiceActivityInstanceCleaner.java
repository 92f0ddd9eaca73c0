/*
 * Runs after a service screen closes and removes that screen's entry from SPServiceHelper, keyed
 * by the service name and the instance number from the screen's launch intent.
 */
package com.velvilor.wallet.bizbase.ui;

import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;

class SPBaseServiceActivityInstanceCleaner
  implements Runnable
{
  final SPBaseServiceActivity activity;

  SPBaseServiceActivityInstanceCleaner(SPBaseServiceActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    String serviceName = activity.getIntent().getStringExtra(SPConstants.KEY_SERVICE_NAME);
    // -1 marks a missing extra; with it, or with a missing name, nothing is removed.
    int serviceInstance = activity.getIntent().getIntExtra(SPConstants.KEY_SERVICE_INSTANCE, -1);
    if (serviceName != null && serviceInstance != -1)
    {
      SPServiceHelper.removeServiceInstance(serviceName, serviceInstance);
    }
  }
}
