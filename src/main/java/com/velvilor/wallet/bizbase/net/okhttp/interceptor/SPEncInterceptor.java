package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.net.okhttp.SPEncParam;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;
import com.velvilor.wallet.bizbase.other.SPTicketManager;
import com.zaltedex.crypto.SPCryptoUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The per-request flags KEY_REQUEST_NEED_ENCRYPT and KEY_RESPONSE_NEED_DECRYPT from
 * SPOkHttpRequest travel in the Request tag. So the Request-only checks below have the Request
 * alone to go on.
 */
public final class SPEncInterceptor implements Interceptor {

    /**
     * The request body goes as enData, encrypted with DESede under a random 24-character key, and
     * that key as enKey, encrypted with the certificate's RSA public key. The answer comes back
     * the same way: enData under a key of the server's, and that key as enKey, encrypted with the
     * certificate's private key, so the public key opens it. A request also carries the current
     * ticket and its mac: MD5 over enData, enKey, the ticket and the ticket's salt.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final MediaType MEDIA_TYPE_FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");

    private static final int KEY_LENGTH = 24;
    private static final String PARAM_EN_DATA = "enData";
    private static final String PARAM_EN_KEY = "enKey";
    private static final String PARAM_MAC = "mac";
    private static final String PARAM_TICKET = "ticket";
    private static final String UTF8 = "UTF-8"; //$NON-NLS-1$

    private static boolean isNeedEncrypt(Request request) {
        return Boolean.TRUE.equals(((Map<?, ?>) request.tag()).get("KEY_REQUEST_NEED_ENCRYPT"));
    }

    private static boolean isNeedDecrypt(Request request) {
        return Boolean.TRUE.equals(((Map<?, ?>) request.tag()).get("KEY_RESPONSE_NEED_DECRYPT"));
    }

    private static String encryptRequest(String postBodyString) throws IOException {
        try {
            SecureRandom random = new SecureRandom();
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < KEY_LENGTH; i++) {
                key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            byte[] keyBytes = key.toString().getBytes(UTF8);

            Cipher desCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            desCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            String enData = Base64.encodeToString(desCipher.doFinal(postBodyString.getBytes(UTF8)), Base64.NO_WRAP);

            SPEncParam encParam = new SPEncParam();
            encParam.setEnData(enData);
            encParam.setEnKey(encryptWithCert(keyBytes));
            SPTicketManager.SPTicketInfo ticketInfo = SPTicketManager.getInstance().getTicketInfo();
            String ticket = ticketInfo != null ? ticketInfo.ticket : "";
            String salt = ticketInfo != null ? ticketInfo.salt : "";
            encParam.setMac(SPTicketInterceptor.md5((encParam.getEnData() + encParam.getEnKey() + ticket + salt).getBytes(UTF8)));

            return PARAM_EN_DATA + "=" + URLEncoder.encode(encParam.getEnData(), UTF8) + "&" + PARAM_EN_KEY + "=" + URLEncoder.encode(encParam.getEnKey(), UTF8)
                    + "&" + PARAM_MAC + "=" + encParam.getMac() + "&" + PARAM_TICKET + "=" + URLEncoder.encode(ticket, UTF8);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("encrypt request failed", e);
        }
    }

    /**
     * decryptRespString and decrypt may throw any Exception. That is wider than the IOException
     * that intercept itself may throw.
     */
    private static String decryptRespString(String body, String userAgent) throws Exception {
        try {
            SPEncParam encParam = SPJsonUtil.fromJson(body, SPEncParam.class);
            // An answer with no enData came back plain (e.g. an error the server reports as is).
            if (encParam == null || TextUtils.isEmpty(encParam.getEnData())) {
                return body;
            }
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, getCertPublicKey());
            byte[] keyBytes = rsaCipher.doFinal(Base64.decode(encParam.getEnKey(), Base64.NO_WRAP));
            return new String(SPCryptoUtils.dec(Base64.decode(encParam.getEnData(), Base64.NO_WRAP), keyBytes), UTF8);
        } catch (Exception e) {
            SPLog.w("NET", "decrypt answer failed (" + userAgent + "): " + e);
            SPThreadPoolManager.getInstance().execute(new SPEncInterceptorCertReset());
            throw e;
        }
    }

    private Response decrypt(Request request, Response response, String userAgent) throws Exception {
        // An HTTP error is left as it is; an answer that can't be decrypted goes on unchanged, so
        // reading it fails.
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody body = response.body();
        MediaType contentType = body.contentType();
        String bodyString = body.string();
        String plain;
        try {
            plain = decryptRespString(bodyString, userAgent);
        } catch (Exception e) {
            plain = bodyString;
        }
        return response.newBuilder().body(ResponseBody.create(contentType, plain)).build();
    }

    /**
     * Encrypts with the kept certificate's RSA public key, as the body's key is; the safe keyboard
     * makes its ticket of the pay password this way.
     */
    public static String encryptWithCert(byte[] data) throws Exception {
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, getCertPublicKey());
        return Base64.encodeToString(rsaCipher.doFinal(data), Base64.NO_WRAP);
    }

    private static PublicKey getCertPublicKey() throws Exception {
        byte[] keyBytes = Base64.decode(SPRSACertManager.getInstance().getCertInfo().getCertPublicKey(), Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private Request wrapReqParam(Request oldRequest) throws IOException {
        Buffer buffer = new Buffer();
        if (oldRequest.body() != null) {
            oldRequest.body().writeTo(buffer);
        }
        String encrypted = encryptRequest(buffer.readUtf8());
        return oldRequest.newBuilder()
                .method(oldRequest.method(), RequestBody.create(MEDIA_TYPE_FORM_URLENCODED, encrypted))
                .build();
    }

    /**
     * OkHttp requires a non-null Response or an IOException here. A null return fails the call.
     */
    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        if (isNeedEncrypt(request)) {
            request = wrapReqParam(request);
        }
        Response response = chain.proceed(request);
        if (isNeedDecrypt(request)) {
            try {
                return decrypt(request, response, request.header("User-Agent"));
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return response;
    }
}
