package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPGenericNetCallback;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.List;

/**
 * 提供网络请求发送的辅助方法，方便调用
 */
public class SPNetHelper {

    public static void cancelTag(Object tag) {
        NativeBridge.v(424, tag);
    }

    public static SPGenericNetCallback<?> getDefaultDummyNetCallback() {
        return (SPGenericNetCallback) NativeBridge.l(425);
    }

    @SuppressWarnings("unchecked")
    public static List<String> getGeneralNetErrorCodeList() {
        return (List) NativeBridge.l(426);
    }

    /**
     * Method name strings for setHttpMethod; the base request starts with POST.
     */
    public static class METHOD {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }
}
