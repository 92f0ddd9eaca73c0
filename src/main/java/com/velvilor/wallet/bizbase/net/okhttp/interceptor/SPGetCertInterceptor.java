/*
 * Makes sure an RSA certificate is stored before a request marked for encryption goes on down the
 * chain. When one is needed, it fetches it with a blocking SPGetCertReq call and saves it in
 * SPRSACertManager.
 */
package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.velvilor.wallet.bizbase.other.SPRSACertManager;
import com.velvilor.wallet.bizbase.request.SPGetCertReq;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SPGetCertInterceptor implements Interceptor {

    /**
     * Set after the first fetch in this instance succeeds. From then on, a fetch happens only when
     * SPRSACertManager reports no certificate.
     */
    private boolean mIsGetCertReqDoneFlag = false;

    /**
     * Before the first request that needs encryption, and whenever no certificate is kept, the
     * certificate is fetched from /getKey.htm and saved.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The tag must be the Map that SPOkHttpRequest puts there; any other tag makes this cast
        // fail.
        Map<?, ?> userInfo = (Map<?, ?>) request.tag();
        if (Boolean.TRUE.equals(userInfo.get("KEY_REQUEST_NEED_ENCRYPT"))
                && (!mIsGetCertReqDoneFlag || !SPRSACertManager.isCertExist())) {
            // Runs synchronously, so the outer request waits for the certificate answer.
            Map<?, ?> certResp = (Map<?, ?>) new SPGetCertReq().buildNetCall().sendSync(Map.class);
            Map<?, ?> cert = (Map<?, ?>) certResp.get("resultObject");
            // An answer without resultObject aborts the outer request with an IOException carrying
            // the server's resultMessage.
            if (cert == null) {
                throw new IOException("No certificate: " + certResp.get("resultMessage"));
            }
            SPRSACertManager.getInstance().saveCert(new SPRSACertManager.SPCertInfo(
                    (String) cert.get("certSerialNo"), (String) cert.get("publicKey")));
            mIsGetCertReqDoneFlag = true;
        }
        return chain.proceed(request);
    }

}
