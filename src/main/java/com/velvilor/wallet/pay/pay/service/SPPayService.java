/*
 * Holds one payment request and the caller's result callback for the multi-task service framework.
 * It is built either from an already parsed PreOrderRespone or from raw order JSON plus a
 * result-page flag. getOrderInfo parses the JSON on its first call and reuses the parsed order
 * after that, and getResultCallback returns the stored callback. PayChannel lists the integer
 * codes for the ways a payment can start.
 */
package com.velvilor.wallet.pay.pay.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.processservice.SPBaseMultiTaskService;
import com.velvilor.wallet.bizbase.processservice.SPICallbackService;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;

public class SPPayService extends SPBaseMultiTaskService implements SPICallbackService {
    private SPWalletInterface.SPIGenericResultCallback mPayCallback;
    private PreOrderRespone preOrderRespone;
    private boolean mIsNeedPayResultPage;
    private String mOrderInfo;

    /**
     * The order is already parsed here, so mIsNeedPayResultPage stays false and getOrderInfo
     * returns this object without touching its result-page setting.
     */
    public SPPayService(PreOrderRespone preOrderRespone, SPWalletInterface.SPIGenericResultCallback callback) {
        this.preOrderRespone = preOrderRespone;
        this.mPayCallback = callback;
    }

    /**
     * Parsing is put off until getOrderInfo is first called.
     */
    public SPPayService(String orderInfo, SPWalletInterface.SPIGenericResultCallback callback, boolean isNeedPayResultPage) {
        this.mIsNeedPayResultPage = isNeedPayResultPage;
        this.mOrderInfo = orderInfo;
        this.mPayCallback = callback;
    }

    @Override
    public SPWalletInterface.SPIGenericResultCallback getResultCallback() {
        return mPayCallback;
    }

    /**
     * Returns the cached order when one exists. Otherwise it parses mOrderInfo once and caches the
     * result, returning null when there is no input or it parses to no order. The result-page flag
     * is set on the parsed order.
     */
    public PreOrderRespone getOrderInfo() {
        if (preOrderRespone != null) {
            return preOrderRespone;
        } else if (!TextUtils.isEmpty(mOrderInfo)) {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, and nothing here catches it.
            preOrderRespone = gson.fromJson(mOrderInfo, PreOrderRespone.class);
            if (preOrderRespone != null) {
                preOrderRespone.setNeedSDPWalletResultPage(mIsNeedPayResultPage);
                return preOrderRespone;
            }
        }
        return null;
    }

    /**
     * Plain int codes, one per entry point; each of the values 0 to 5 is distinct.
     */
    public static class PayChannel {
        public static final int NewPayAction = 0;
        public static final int NewPayH5 = 1;
        public static final int NewPayDeepLink = 2;
        public static final int OldPayAction = 3;
        public static final int AUTH_PAY_ACTION = 4;
        public static final int IAP_PAY_ACTION = 5;
    }

}
