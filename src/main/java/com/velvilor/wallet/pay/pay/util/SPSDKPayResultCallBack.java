package com.velvilor.wallet.pay.pay.util;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.pay.common.manager.SPPayCommonHelper;
import com.velvilor.wallet.pay.pay.service.SPPayService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a payment's end to the callback of the payment the pay screen was started for: 0 paid, -3
 * cancelled by the user, another code when it failed. The payment's service is released once told.
 */
public class SPSDKPayResultCallBack {

    public static void payCallBack(Activity activity, int code, String message, Map<String, String> extData) {
        SPPayService service = SPPayCommonHelper.getPayService(activity);
        // If no service is found, nobody is told and the call does nothing.
        if (service == null) {
            return;
        }
        // The service is removed, keyed by its hashCode, before its callback runs.
        SPServiceHelper.removeServiceInstance(SPUniqueBizServiceHelper.SERVICE_KEY_PAYMENT_SERVICE, service.hashCode());
        SPWalletInterface.SPIGenericResultCallback callback = service.getResultCallback();
        if (callback != null) {
            Map<String, Object> values = new HashMap<>();
            // extData may be null. Its entries are copied into the Object map the callback takes.
            if (extData != null) {
                values.putAll(extData);
            }
            callback.onResponse(code, message, values);
        }
    }
}
