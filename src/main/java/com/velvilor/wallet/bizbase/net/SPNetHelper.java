package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 提供网络请求发送的辅助方法，方便调用
 */
public class SPNetHelper {

    /**
     * SPError codes of the failures the net layer itself reports: no answer from the server, an
     * answer with an HTTP error status, an answer that can't be read, and a login that has expired.
     */
    public static final String ERROR_CODE_NETWORK = "9001";
    public static final String ERROR_CODE_SERVER = "9002";
    public static final String ERROR_CODE_PARSE = "9003";
    public static final String ERROR_CODE_SESSION_EXPIRED = "10006";

    public static void cancelTag(Object tag) {
        SPOkHttpUtils.getInstance().cancelTag(tag);
    }

    public static SPGenericNetCallback<?> getDefaultDummyNetCallback() {
        return new SPNetHelperDummyCallback();
    }

    @SuppressWarnings("unchecked")
    public static List<String> getGeneralNetErrorCodeList() {
        return Arrays.asList(ERROR_CODE_NETWORK, ERROR_CODE_SERVER, ERROR_CODE_PARSE, ERROR_CODE_SESSION_EXPIRED);
    }

    /**
     * Method name strings for setHttpMethod; the base request starts with POST.
     */
    public static class METHOD {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }
}
