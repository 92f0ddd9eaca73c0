package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.pay.pay.service.SPPayService;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * The SERVICE_KEY_ strings double as service lookup keys, and their values equal their names; keep
 * them unique.
 */
public final class SPUniqueBizServiceHelper {
    public static final String SERVICE_KEY_PAYMENT_SERVICE = "SERVICE_KEY_PAYMENT_SERVICE";
    public static final String SERVICE_KEY_BINDCARD_SERVICE = "SERVICE_KEY_BINDCARD_SERVICE";
    public static final String SERVICE_KEY_LIVE_IDENTITY_SERVICE = "SERVICE_KEY_LIVE_IDENTITY_SERVICE";
    public static final String SERVICE_KEY_IDENTITY_CHECK_SERVICE = "SERVICE_KEY_IDENTITY_CHECK_SERVICE";
    public static final String SERVICE_KEY_OPEN_BROWSER_SERVICE = "SERVICE_KEY_OPEN_BROWSER_SERVICE";

    /**
     * Builds the pay service from a pre-order response; the overload below builds it from a bizId
     * instead.
     */
    private static SPPayService getPayService(PreOrderRespone mPreOrderRespone,
                                              final SPWalletInterface.SPIGenericResultCallback callback) {
        return (SPPayService) NativeBridge.invokeObject(250, mPreOrderRespone, callback);
    }

    /**
     * isShowLoading is passed on to decide whether a loading indicator shows while the service is
     * prepared.
     */
    private static SPPayService getPayService(String bizId,
                                              final SPWalletInterface.SPIGenericResultCallback callback, boolean isShowLoading) {
        return (SPPayService) NativeBridge.invokeObject(251, bizId, callback, isShowLoading);
    }

    /**
     * withStatus is forwarded unchanged; results come back through callback, not as a return
     * value.
     */
    public static void startBindCardProcess(Activity caller, SPBindCardParam bindCardParam,
                                            final SPWalletInterface.SPIGenericResultCallback callback, final boolean withStatus) {
        NativeBridge.invoke(252, caller, bindCardParam, callback, withStatus);
    }

    public static void startIdentityCheckOuter(Activity caller, final String identityCheckPayloads,
                                               final SPWalletInterface.SPIGenericResultCallback callback) {
        NativeBridge.invoke(253, caller, identityCheckPayloads, callback);
    }

    /**
     * bizNeedAuth is forwarded to control whether authentication joins the live identity flow.
     */
    public static void startLiveIdentity(Activity caller, final String livePayloads,
                                         final SPWalletInterface.SPIGenericResultCallback callback, boolean bizNeedAuth) {
        NativeBridge.invoke(254, caller, livePayloads, callback, bizNeedAuth);
    }


    public static void startLiveIdentityAndAuth(Activity caller, final String livePayloads,
                                                final SPWalletInterface.SPIGenericResultCallback callback, boolean isBizNeedAuth) {
        NativeBridge.invoke(255, caller, livePayloads, callback, isBizNeedAuth);
    }

    /**
     * Meant for use inside the business code; authActionTarget is passed on as given.
     */
    public static void startLiveIdentityAndAuthForInner(Activity caller, final String authActionTarget,
                                                        final SPWalletInterface.SPIGenericResultCallback callback) {//业务内部用
        NativeBridge.invoke(256, caller, authActionTarget, callback);
    }

    /**
     * The returned boolean reports whether the cashier flow was started, so callers should check
     * it.
     */
    public static boolean startPayOuter(Activity caller, PreOrderRespone mPreOrderRespone,
                                        final SPWalletInterface.SPIGenericResultCallback callback) {
        return NativeBridge.invokeBoolean(257, caller, mPreOrderRespone, callback);
    }

    /**
     * bindAndPay selects a combined bind-card-then-pay flow for the given payload.
     */
    public static boolean startPayOuter(Activity caller, String payload,
                                        final SPWalletInterface.SPIGenericResultCallback callback, boolean bindAndPay) {
        return NativeBridge.invokeBoolean(258, caller, payload, callback, bindAndPay);
    }

    /**
     * Both startPayOuter overloads can lead here once a pay service exists; the boolean is the
     * start result.
     */
    private static boolean startUniqueCashier(Activity caller, final SPPayService mPayService) {
        return NativeBridge.invokeBoolean(259, caller, mPayService);
    }

    /**
     * bizReqCode is passed on so the caller can match the browser's result.
     */
    public static void startWalletBrowserInner(Activity caller, SPBrowserParams params, final int bizReqCode) {
        NativeBridge.invoke(260, caller, params, bizReqCode);
    }

    public static void startWalletHome(Activity caller, final int bizReqCode) {
        NativeBridge.invoke(261, caller, bizReqCode);
    }
}
