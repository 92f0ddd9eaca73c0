package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Ticket request. Instances can only be made through Builder, because the constructor is private.
 */
public final class SPGetTicketReq extends SPBaseNetRequest {
    public static final String sOperation = "/getTicket.htm";
    public static final String sApiVersion_GetTicket = "v2";

    /**
     * Each setter returns a Builder supplied by NativeBridge so calls can be chained. build()
     * creates the request from the fields gathered here.
     */
    public final static class Builder {

        private String nonceStr;
        private String timestamp;
        private String sign;
        private String pkgName;
        private String pkgSign;

        public Builder nonceStr(String s) {
            return (Builder) NativeBridge.callObject(632, this, s);
        }

        public Builder timestamp(String s) {
            return (Builder) NativeBridge.callObject(636, this, s);
        }

        public Builder sign(String s) {
            return (Builder) NativeBridge.callObject(635, this, s);
        }

        public Builder pkgName(String s) {
            return (Builder) NativeBridge.callObject(633, this, s);
        }

        public Builder pkgSign(String s) {
            return (Builder) NativeBridge.callObject(634, this, s);
        }

        public SPGetTicketReq build() {
            return (SPGetTicketReq) NativeBridge.callObject(631, this);
        }
    }

    /**
     * Copies every builder field as is, with no null checks, and always sets the API version to
     * v2.
     */
    private SPGetTicketReq(Builder builder) {
        apiVersion = sApiVersion_GetTicket;
        nonceStr = builder.nonceStr;
        timestamp = builder.timestamp;
        sign = builder.sign;
        pkgName = builder.pkgName;
        pkgSign = builder.pkgSign;
    }

    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(637, this);
    }

    private String nonceStr;
    private String timestamp;
    private String sign;
    private String pkgName;
    private String pkgSign;
    private String apiVersion;

    /**
     * The encryption, decryption and post-format choices are all overridden here and decided by
     * NativeBridge.
     */
    @Override
    protected boolean isReqNeedEncrypt() {
        return NativeBridge.callBoolean(639, this);
    }

    @Override
    protected boolean isRespNeedDecrypt() {
        return NativeBridge.callBoolean(640, this);
    }

    @Override
    protected int getPostContentFormat() {
        return NativeBridge.callInt(638, this);
    }
}
