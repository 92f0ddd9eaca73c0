/*
 * Builds wallet query requests by type and sends them once the user's login is in place.
 * queryServiceAsync registers an auth listener in sPendingAuth and asks the auth service to
 * exchange the host app's token. When auth succeeds, that listener sends the request, and its
 * network callback turns the json into the response the caller's callback expects. An auth failure
 * or a network failure both end in the caller's onQueryFail.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.request.SPQueryInfoReq;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.request.SPQueryNumPwdReq;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPQueryTransferTimeReq;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SPQueryServiceHelper {

    //查询
    public static final int QUERYSERVICE_QUERY_INFO = 1;
    public static final int QUERYSERVICE_QUERY_BINDCARD = 2;
    public static final int QUERYSERVICE_QUERY_REALNAME_PWD = 3;
    public static final int QUERYSERVICE_QUERY_TRANSFER_TIME = 4;
    public static final int QUERYSERVICE_QUERY_TRANSFER_REALNAME = 5;

    /**
     * The auth service holds its listeners weakly: a query's auth listener is held here until its
     * login ends.
     */
    static final Set<SPIAuthCallback> sPendingAuth = Collections.synchronizedSet(new HashSet<SPIAuthCallback>());

    /**
     * type should be one of the QUERYSERVICE_ constants; any other type gives null. The params are
     * added to the request as they are.
     */
    public static SPINetRequest getRequestByType(int type, Map<String, String> params) {
        SPINetRequest request;
        // Two types share SPQueryInfoV3Req and differ only in isNeedPaymentTool: BINDCARD asks for
        // Y and TRANSFER_REALNAME asks for N.
        switch (type) {
            case QUERYSERVICE_QUERY_INFO:
                request = new SPQueryInfoReq();
                break;
            case QUERYSERVICE_QUERY_BINDCARD:
                request = new SPQueryInfoV3Req();
                request.addParam("isNeedPaymentTool", "Y");
                break;
            case QUERYSERVICE_QUERY_REALNAME_PWD:
                request = new SPQueryNumPwdReq();
                break;
            case QUERYSERVICE_QUERY_TRANSFER_TIME:
                request = new SPQueryTransferTimeReq();
                break;
            case QUERYSERVICE_QUERY_TRANSFER_REALNAME:
                request = new SPQueryInfoV3Req();
                request.addParam("isNeedPaymentTool", "N");
                break;
            default:
                return null;
        }
        // Caller params are added after the type's own param; a null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    /**
     * request must be non-null because its tag is set first, so a null from getRequestByType for
     * an unknown type cannot be passed here.
     */
    public static <T extends SPINetResponse> void queryServiceAsync(String bizServiceName, String requestUrl,
                                                                    SPINetRequest request, final SPWalletInterface.SPIQueryServiceCallback<T> callback) {
        request.setTag(bizServiceName);
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        // The token and user id are read from the host app's login callback at call time, so they
        // are whatever the host holds at that moment.
        SPWalletInterface.SPIAppAuthCallback appCallback = authService.getAppLoginCallback();
        SPQueryServiceHelperAuthCallback authCallback = new SPQueryServiceHelperAuthCallback(callback, request);
        // The listener is stored before the exchange starts, so it is strongly held for the whole
        // login; the success and failure callbacks each remove it.
        sPendingAuth.add(authCallback);
        authService.exchangeTokenIfNecessaryWithListener(authCallback, appCallback.getAppUserToken(), appCallback.getAppUserId());
    }
}
