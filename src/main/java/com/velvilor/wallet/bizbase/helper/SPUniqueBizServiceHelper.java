/*
 * Starts wallet flows for an outside caller: bind card, identity check, liveness check, payment,
 * wallet browser and home. Each flow except home builds a service object that holds the caller's
 * input and result callback. It stores that object with SPServiceHelper under a service key and
 * its hashCode, then starts a page whose intent carries that hashCode so the page can find the
 * service. The service is stored before the page starts, so the page can look it up as soon as it
 * is created.
 */
package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;
import android.content.Intent;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.service.SPBindCardService;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.hybrid.service.SPOpenWalletBrowserService;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;
import com.velvilor.wallet.ksface.service.SPLiveIdentityService;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.pay.service.SPPayService;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

public final class SPUniqueBizServiceHelper {
    public static final String SERVICE_KEY_PAYMENT_SERVICE = "SERVICE_KEY_PAYMENT_SERVICE";
    public static final String SERVICE_KEY_BINDCARD_SERVICE = "SERVICE_KEY_BINDCARD_SERVICE";
    public static final String SERVICE_KEY_LIVE_IDENTITY_SERVICE = "SERVICE_KEY_LIVE_IDENTITY_SERVICE";
    public static final String SERVICE_KEY_IDENTITY_CHECK_SERVICE = "SERVICE_KEY_IDENTITY_CHECK_SERVICE";
    public static final String SERVICE_KEY_OPEN_BROWSER_SERVICE = "SERVICE_KEY_OPEN_BROWSER_SERVICE";

    /**
     * The two getPayService overloads build the payment service either from a pre-order response
     * or from a string id.
     */
    private static SPPayService getPayService(PreOrderRespone mPreOrderRespone,
                                              final SPWalletInterface.SPIGenericResultCallback callback) {
        return new SPPayService(mPreOrderRespone, callback);
    }

    private static SPPayService getPayService(String bizId,
                                              final SPWalletInterface.SPIGenericResultCallback callback, boolean isShowLoading) {
        return new SPPayService(bizId, callback, isShowLoading);
    }

    public static void startBindCardProcess(Activity caller, SPBindCardParam bindCardParam,
                                            final SPWalletInterface.SPIGenericResultCallback callback, final boolean withStatus) {
        SPBindCardService service = new SPBindCardService(bindCardParam, callback);
        service.setHostTaskId(caller.getTaskId());
        SPServiceHelper.putServiceInstance(SERVICE_KEY_BINDCARD_SERVICE, service.hashCode(), service);
        // The intent is built from the hashCode alone, and withStatus is added as EXTRA_STATUS.
        Intent intent = SPBindCardActivity.getActivityIntent(service.hashCode());
        intent.putExtra(SPConstants.EXTRA_STATUS, withStatus);
        caller.startActivity(intent);
    }

    public static void startIdentityCheckOuter(Activity caller, final String identityCheckPayloads,
                                               final SPWalletInterface.SPIGenericResultCallback callback) {
        // The callback itself is the service the real-name page reports to.
        SPServiceHelper.putServiceInstance(SERVICE_KEY_IDENTITY_CHECK_SERVICE, callback.hashCode(), callback);
        // Unlike the other flows, this intent carries the service name as well as the key, and the
        // payload travels as EXTRA_PAY_PARAMS rather than inside a service.
        Intent intent = new Intent(caller, SPUploadIDCardActivity.class);
        intent.putExtra(SPConstants.KEY_SERVICE_NAME, SERVICE_KEY_IDENTITY_CHECK_SERVICE);
        intent.putExtra(SPConstants.KEY_SERVICE_INSTANCE, callback.hashCode());
        intent.putExtra(SPConstants.EXTRA_PAY_PARAMS, identityCheckPayloads);
        caller.startActivity(intent);
    }

    public static void startLiveIdentity(Activity caller, final String livePayloads,
                                         final SPWalletInterface.SPIGenericResultCallback callback, boolean bizNeedAuth) {
        // Uses type 0, outside the wallet; bizNeedAuth decides whether the auth bridge is used.
        startLiveIdentityService(caller, livePayloads, callback, 0, false, bizNeedAuth);
    }


    public static void startLiveIdentityAndAuth(Activity caller, final String livePayloads,
                                                final SPWalletInterface.SPIGenericResultCallback callback, boolean isBizNeedAuth) {
        startLiveIdentityService(caller, livePayloads, callback, 1, false, isBizNeedAuth);
    }

    public static void startLiveIdentityAndAuthForInner(Activity caller, final String authActionTarget,
                                                        final SPWalletInterface.SPIGenericResultCallback callback) {//业务内部用
        // For wallet-internal use: type 1, walletInner true, and never through the auth bridge.
        // The string passed is authActionTarget rather than a payload.
        startLiveIdentityService(caller, authActionTarget, callback, 1, true, false);
    }

    /**
     * type 0 is the liveness check alone, 1 the liveness check with authentication; a flow that
     * needs auth is started through the auth bridge.
     */
    private static void startLiveIdentityService(Activity caller, String livePayloads,
                                                 SPWalletInterface.SPIGenericResultCallback callback, int type, boolean walletInner, boolean needAuth) {
        // type and walletInner are set before the service is stored and the page starts, so the
        // page sees them on its first lookup.
        SPLiveIdentityService service = new SPLiveIdentityService(livePayloads, callback);
        service.setType(type);
        service.setWalletInner(walletInner);
        SPServiceHelper.putServiceInstance(SERVICE_KEY_LIVE_IDENTITY_SERVICE, service.hashCode(), service);
        Intent intent = SPFaceLivenessEntryActivity.getActivityIntent(service.hashCode());
        // Both branches start the same intent directly. The auth bridge adds no step of its own,
        // since the entry page checks login once it is created.
        if (needAuth) {
            SPAuthBridgeHelper.startActivityViaAuthBridge(caller, intent);
        } else {
            caller.startActivity(intent);
        }
    }

    public static boolean startPayOuter(Activity caller, PreOrderRespone mPreOrderRespone,
                                        final SPWalletInterface.SPIGenericResultCallback callback) {
        return startUniqueCashier(caller, getPayService(mPreOrderRespone, callback));
    }

    public static boolean startPayOuter(Activity caller, String payload,
                                        final SPWalletInterface.SPIGenericResultCallback callback, boolean bindAndPay) {
        return startUniqueCashier(caller, getPayService(payload, callback, bindAndPay));
    }

    /**
     * Returns false only for a null service. The payment page gets the service key as
     * KEY_SERVICE_INSTANCE.
     */
    private static boolean startUniqueCashier(Activity caller, final SPPayService mPayService) {
        if (mPayService == null) {
            return false;
        }
        // With no caller there is no task id to record, and the password page is reached through
        // SPBlankActivity instead.
        if (caller != null) {
            mPayService.setHostTaskId(caller.getTaskId());
        }
        SPServiceHelper.putServiceInstance(SERVICE_KEY_PAYMENT_SERVICE, mPayService.hashCode(), mPayService);
        if (caller != null) {
            caller.startActivity(new Intent(caller, SPPassWordActivity.class).putExtra(SPConstants.KEY_SERVICE_INSTANCE, mPayService.hashCode()));
        } else {
            // Once the blank activity exists, the provider opens the password page from it, using
            // the same hashCode key.
            SPBlankActivity.show(new SPUniqueBizServiceHelperPayPwdProvider(mPayService));
        }
        return true;
    }

    public static void startWalletBrowserInner(Activity caller, SPBrowserParams params, final int bizReqCode) {
        SPOpenWalletBrowserService service = new SPOpenWalletBrowserService(params, bizReqCode);
        SPServiceHelper.putServiceInstance(SERVICE_KEY_OPEN_BROWSER_SERVICE, service.hashCode(), service);
        // bizReqCode becomes the request code, so the result comes back to the caller's
        // onActivityResult with that code; the service also keeps the code.
        SPAuthBridgeHelper.startActivityViaAuthBridge(caller, SPHybridActivity.getActivityIntent(service.hashCode()), bizReqCode);
    }

    public static void startWalletHome(Activity caller, final int bizReqCode) {
        // No service is stored here; the home page is started by class, with bizReqCode as the
        // request code.
        SPAuthBridgeHelper.startActivityViaAuthBridge(caller, new Intent(caller, SPHomeActivity.class), bizReqCode);
    }
}
