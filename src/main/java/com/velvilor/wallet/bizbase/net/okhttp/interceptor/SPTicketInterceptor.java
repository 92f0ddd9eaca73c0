/*
 * Keeps a valid ticket in SPTicketManager for each request that passes through, except the ticket
 * and certificate requests themselves. With no valid ticket, it blocks on an SPGetTicketReq built
 * by buildGetTicketReq and stores the answer through saveTicketResponse before the request
 * proceeds. With a ticket close to expiry, it posts a renewal to the main thread and lets the
 * request go on with the current ticket. md5 is also used by SPEncInterceptor for its mac.
 */
package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.other.SPTicketManager;
import com.velvilor.wallet.bizbase.request.SPGetCertReq;
import com.velvilor.wallet.bizbase.request.SPGetTicketReq;
import com.velvilor.wallet.bizbase.response.SPGetTicketResp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SPTicketInterceptor implements Interceptor {
    /**
     * Plain boolean per instance, without volatile. The ticket callback and renewal classes reach
     * it through their interceptor field.
     */
    boolean mIsTicketAsyncRequesting = false;

    /**
     * Every request but those for the certificate and the ticket themselves needs a valid ticket:
     * without one it is fetched first; one about to expire is renewed in the background.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        String path = chain.request().url().encodedPath();
        // Both paths are exempt, since fetching a ticket for the ticket request itself would start
        // the same fetch again.
        if (!path.endsWith(SPGetTicketReq.sOperation) && !path.endsWith(SPGetCertReq.OPERATION_GETKEY)) {
            SPTicketManager ticketManager = SPTicketManager.getInstance();
            if (!ticketManager.isTicketValid()) {
                // If the answer fails or is empty, saveTicketResponse ignores it, and the request
                // still proceeds without a new ticket.
                saveTicketResponse(buildGetTicketReq().buildNetCall().sendSync(SPGetTicketResp.class));
            } else if (ticketManager.isTicketWillExpire() && !mIsTicketAsyncRequesting) {
                // Posted instead of run inline, so the current request is not held up by the
                // renewal.
                new Handler(Looper.getMainLooper()).post(new SPTicketInterceptorTicketRenewal(this));
            }
        }
        return chain.proceed(chain.request());
    }

    void saveTicketResponse(Object obj) {
        SPGetTicketResp resp = (SPGetTicketResp) obj;
        // Only a successful answer with a result object replaces the stored ticket; anything else
        // leaves the old one in place.
        if (resp != null && resp.isSuccessful() && resp.resultObject != null) {
            SPTicketManager.SPTicketInfo ticketInfo = new SPTicketManager.SPTicketInfo();
            ticketInfo.ticket = resp.resultObject.ticket;
            ticketInfo.salt = resp.resultObject.salt;
            ticketInfo.validPeriodSec = resp.resultObject.validPeriodSec;
            // The time of receipt in wall-clock milliseconds, stored together with validPeriodSec.
            ticketInfo.ticketGotTime = System.currentTimeMillis();
            SPTicketManager.getInstance().setTicketInfo(ticketInfo);
        }
    }

    /**
     * A ticket request signed with MD5 over its nonce, time, package name and package signature
     * and SPConstants.MD5_KEY.
     */
    static SPGetTicketReq buildGetTicketReq() {
        Context context = SPContextProvider.getInstance().getApplication();
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String pkgName = context.getPackageName();
        // Stays empty when the package lookup fails or returns no signatures, and is then used
        // empty both in the sign input and as pkgSign.
        String pkgSign = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                pkgSign = md5(packageInfo.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The fields are joined in this order with no separators between them: nonce, time,
        // package name, package signature, then the key.
        String sign = md5((nonceStr + timestamp + pkgName + pkgSign + SPConstants.MD5_KEY).getBytes(StandardCharsets.UTF_8));
        return new SPGetTicketReq.Builder().nonceStr(nonceStr).timestamp(timestamp).sign(sign)
                .pkgName(pkgName).pkgSign(pkgSign).build();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Each byte becomes two lowercase hex digits, so the result is always 32
                // characters long. A byte of -1 prints as "ff".
                hex.append(String.format(Locale.CHINA, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
