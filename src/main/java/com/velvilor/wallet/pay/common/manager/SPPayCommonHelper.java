package com.velvilor.wallet.pay.common.manager;

import android.app.Activity;

import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.pay.pay.service.SPPayService;

/**
 * Helpers shared by the pay screens.
 */
public class SPPayCommonHelper {

    public static boolean isCreditCard(String cardType) {
        // Only the exact text "CR" counts. null and any other case give false.
        return "CR".equals(cardType);
    }

    /**
     * The pay service of the payment a pay screen was started for (its KEY_SERVICE_INSTANCE), or null.
     */
    public static SPPayService getPayService(Activity activity) {
        // A missing extra looks up instance -1.
        return (SPPayService) SPServiceHelper.getServiceInstance(SPUniqueBizServiceHelper.SERVICE_KEY_PAYMENT_SERVICE,
                activity.getIntent().getIntExtra(SPConstants.KEY_SERVICE_INSTANCE, -1));
    }
}
