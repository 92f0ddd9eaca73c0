package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetCallback;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.security.inner.nativecrypto.NativeBridge;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求工具类.
 */
public final class SPOkHttpUtils {

    /**
     * Chosen once at class load: 10 * 1000 = 10 000 ms in production, 30 * 1000 = 30 000 ms
     * otherwise.
     */
    public static final long DEFAULT_MILLISECONDS = SPWalletConfig.isProduction() ? 10 * 1000L : 30 * 1000L;

    private OkHttpClient mOkHttpClient;

    /**
     * Private so the only instance is the one in SingletonHolder.
     */
    private SPOkHttpUtils() {
    }

    static void access$100(SPOkHttpUtils utils, Call call, SPError error, SPINetCallback callback, Object tag) {
        NativeBridge.v(469, utils, call, error, callback, tag);
    }

    static void access$200(SPOkHttpUtils utils, Call call, Object object, SPINetCallback callback, Object tag) {
        NativeBridge.v(470, utils, call, object, callback, tag);
    }

    static void access$300(Call call, SPError error, Object tag) {
        NativeBridge.v(471, call, error, tag);
    }

    private static OkHttpClient buildOkHttpClient() {
        return (OkHttpClient) NativeBridge.l(472);
    }

    public static SPOkHttpUtils getInstance() {
        return (SPOkHttpUtils) NativeBridge.l(473);
    }

    /**
     * Holder idiom: INSTANCE is created on first use of the holder, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final SPOkHttpUtils INSTANCE = new SPOkHttpUtils();

        static SPOkHttpUtils access$000() {
            return (SPOkHttpUtils) NativeBridge.l(468);
        }
    }

    private static void processGeneralError(Call call, SPError error, Object tag) {
        NativeBridge.v(474, call, error, tag);
    }

    private void sendFailResultCallback(final Call call, final SPError error,
                                        final SPINetCallback callback, final Object tag) {
        NativeBridge.v(475, this, call, error, callback, tag);
    }

    private void sendSuccessResultCallback(final Call call, final Object object,
                                           final SPINetCallback callback, final Object tag) {
        NativeBridge.v(476, this, call, object, callback, tag);
    }


    /**
     * The callback must implement both SPINetCallback and SPIRespCallback.
     */
    public <E extends SPINetCallback<?> & SPIRespCallback<?>>
    void execute(SPOkHttpNetCallImpl call, E callback) {
        NativeBridge.v(478, this, call, callback);
    }

    public void cancelTag(Object tag) {
        NativeBridge.v(477, this, tag);
    }

    public OkHttpClient getOkHttpClient() {
        return (OkHttpClient) NativeBridge.l(479, this);
    }

    public void resetOkHttpClient() {
        NativeBridge.v(480, this);
    }

}
