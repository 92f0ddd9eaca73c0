package com.velvilor.wallet.pay.common.manager;

import android.util.SparseArray;

import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.pay.pay.service.SPPayService;

/**
 * Helpers shared by the pay screens.
 */
public class SPPayCommonHelper {

    public static boolean isCreditCard(String cardType) {
        return "CR".equals(cardType);
    }

    /**
     * The pay service of the payment running now (the last one registered), or null.
     */
    public static SPPayService getPayService() {
        SparseArray<Object> services = SPServiceHelper.getServiceInstanceArray(SPUniqueBizServiceHelper.SERVICE_KEY_PAYMENT_SERVICE);
        if (services == null || services.size() == 0) {
            return null;
        }
        return (SPPayService) services.valueAt(services.size() - 1);
    }
}
