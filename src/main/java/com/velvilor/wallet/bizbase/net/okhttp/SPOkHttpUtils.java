/*
 * Owns the single OkHttp client that the wallet's requests run on and dispatches their results.
 * The client is built lazily with default timeouts, four interceptors and a printing event
 * listener. execute enqueues a built call with an SPOkHttpUtilsResponseCallback, which reports
 * back through postSuccessResult and postFailResult. Those post notifier tasks to the main thread,
 * and an error that no callback takes goes to processGeneralError. The request's Map tag supplies
 * the entries used for cancelling and for the monitor notifiers.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetCallback;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.SPEncInterceptor;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.SPGetCertInterceptor;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.SPHeaderInterceptor;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.SPTicketInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求工具类.
 */
public final class SPOkHttpUtils {

    /**
     * 10,000 ms in production and 30,000 ms otherwise. SPOkHttpNetCallImpl compares against it to
     * tell whether a call set its own timeouts.
     */
    public static final long DEFAULT_MILLISECONDS = SPWalletConfig.isProduction() ? 10 * 1000L : 30 * 1000L;

    private OkHttpClient mOkHttpClient;

    private SPOkHttpUtils() {
    }

    /**
     * Package-level bridges let classes in this package reach the private result methods and
     * processGeneralError.
     */
    static void postFailResult(SPOkHttpUtils utils, Call call, SPError error, SPINetCallback callback, Object tag) {
        utils.sendFailResultCallback(call, error, callback, tag);
    }

    static void postSuccessResult(SPOkHttpUtils utils, Call call, Object object, SPINetCallback callback, Object tag) {
        utils.sendSuccessResultCallback(call, object, callback, tag);
    }

    static void processUnhandledError(Call call, SPError error, Object tag) {
        processGeneralError(call, error, tag);
    }

    /**
     * Every request goes through the certificate, the headers (so certSerialNo names the
     * certificate its body is encrypted with), the ticket and then the encryption of its body.
     */
    private static OkHttpClient buildOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .addInterceptor(new SPGetCertInterceptor())
                .addInterceptor(new SPHeaderInterceptor())
                .addInterceptor(new SPTicketInterceptor())
                .addInterceptor(new SPEncInterceptor())
                .eventListenerFactory(SPPrintingEventListener.FACTORY)
                .build();
    }

    public static SPOkHttpUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        /**
         * Created the first time SingletonHolder is used, which the JVM's class initialisation
         * does only once.
         */
        private static final SPOkHttpUtils INSTANCE = new SPOkHttpUtils();

        static SPOkHttpUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * An error no callback took: an expired login is broadcast (SPModuleServiceManager's receiver
     * asks the user to log in again), any other error is shown as a toast.
     */
    private static void processGeneralError(Call call, SPError error, Object tag) {
        // Codes are compared as strings with "10006". An error with any other code and an empty
        // message shows nothing.
        if (SPNetHelper.ERROR_CODE_SESSION_EXPIRED.equals(error.getCode())) {
            LocalBroadcastManager.getInstance(SPContextProvider.getInstance().getApplication())
                    .sendBroadcast(new Intent("ACTION_TOKEN_INVALID"));
        } else if (!TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(SPContextProvider.getInstance().getApplication(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendFailResultCallback(final Call call, final SPError error,
                                        final SPINetCallback callback, final Object tag) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // With a callback the failure goes to it alone; without one it is handled as a general
        // error.
        if (callback != null) {
            mainHandler.post(new SPOkHttpUtilsFailNotifier(this, call, callback, error, tag));
        } else {
            mainHandler.post(new SPOkHttpUtilsGeneralErrorNotifier(this, call, error, tag));
        }
        // Posted after the result on the same main-thread handler, so the monitor runs after the
        // callback.
        mainHandler.post(new SPOkHttpUtilsMonitorFailNotifier(this, error, getReqNameIdentity(call)));
    }

    private void sendSuccessResultCallback(final Call call, final Object object,
                                           final SPINetCallback callback, final Object tag) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A success with no callback reaches only the monitor.
        if (callback != null) {
            mainHandler.post(new SPOkHttpUtilsSuccessNotifier(this, call, callback, object, tag));
        }
        mainHandler.post(new SPOkHttpUtilsMonitorSuccessNotifier(this, object, getReqNameIdentity(call)));
    }

    private static String getReqNameIdentity(Call call) {
        // Reads the request name from the Map the request was tagged with; a tag of any other type
        // fails the cast.
        return (String) ((Map<?, ?>) call.request().tag()).get("KEY_REQUEST_NAME_ID");
    }


    public <E extends SPINetCallback<?> & SPIRespCallback<?>>
    void execute(SPOkHttpNetCallImpl call, E callback) {
        // Only a KEY_REQUEST_SHOULD_CACHE value of Boolean.TRUE turns caching on; a missing or
        // other value means no cache write. getCall must already be built.
        Map<String, Object> userInfo = call.getOkHttpRequest().getUserInfo();
        call.getCall().enqueue(new SPOkHttpUtilsResponseCallback(this, callback, userInfo.get("KEY_REQUEST_TAG"),
                Boolean.TRUE.equals(userInfo.get("KEY_REQUEST_SHOULD_CACHE")),
                (String) userInfo.get("KEY_REQUEST_CACHE_IDENTITY")));
    }

    public void cancelTag(Object tag) {
        // tag must not be null, since equals is called on it. Copies made with newBuilder share
        // this client's dispatcher, so calls with their own timeouts are found here too.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(((Map<?, ?>) call.request().tag()).get("KEY_REQUEST_TAG"))) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(((Map<?, ?>) call.request().tag()).get("KEY_REQUEST_TAG"))) {
                call.cancel();
            }
        }
    }

    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = buildOkHttpClient();
        }
        return mOkHttpClient;
    }

    public void resetOkHttpClient() {
        // Calls already made on the previous client keep running on it, and cancelTag no longer
        // sees them.
        mOkHttpClient = buildOkHttpClient();
    }

}
