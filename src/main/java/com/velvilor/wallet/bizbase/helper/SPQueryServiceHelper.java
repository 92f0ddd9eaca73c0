package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * The type codes below select which request getRequestByType builds; the values 1 to 5 must stay
 * distinct.
 */
public final class SPQueryServiceHelper {

    //查询
    public static final int QUERYSERVICE_QUERY_INFO = 1;
    public static final int QUERYSERVICE_QUERY_BINDCARD = 2;
    public static final int QUERYSERVICE_QUERY_REALNAME_PWD = 3;
    public static final int QUERYSERVICE_QUERY_TRANSFER_TIME = 4;
    public static final int QUERYSERVICE_QUERY_TRANSFER_REALNAME = 5;

    /**
     * type should be one of the QUERYSERVICE_ constants; the result is cast to SPINetRequest.
     */
    public static SPINetRequest getRequestByType(int type, Map<String, String> params) {
        return (SPINetRequest) NativeBridge.invokeObject(242, type, params);
    }

    /**
     * T ties the response type to the callback, so the callback receives a response of the type it
     * declares.
     */
    public static <T extends SPINetResponse> void queryServiceAsync(String bizServiceName, String requestUrl,
                                                                    SPINetRequest request, final SPWalletInterface.SPIQueryServiceCallback<T> callback) {
        NativeBridge.invoke(243, bizServiceName, requestUrl, request, callback);
    }
}
