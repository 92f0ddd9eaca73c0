package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Receives the SPBlankActivity once it is available, so work can run in that activity.
 */
final class SPUniqueBizServiceHelper$1 implements SPBlankActivity.SPBlankActivityProvider {
   public void onActivityGot(SPBlankActivity activity){NativeBridge.invoke(249,this,activity);}
}
