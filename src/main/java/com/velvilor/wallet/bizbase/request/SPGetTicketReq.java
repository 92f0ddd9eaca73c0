/*
 * Describes the ticket request. A Builder collects the nonce, timestamp, signature, package name
 * and package signature, and the private constructor copies them into the request together with
 * the fixed api version.
 */
package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public final class SPGetTicketReq extends SPBaseNetRequest {
    public static final String sOperation = "/getTicket.htm";
    public static final String sApiVersion_GetTicket = "v2";

    /**
     * Each setter returns this Builder so calls can be chained. build() creates the request from
     * the fields gathered here.
     */
    public final static class Builder {

        private String nonceStr;
        private String timestamp;
        private String sign;
        private String pkgName;
        private String pkgSign;

        public Builder nonceStr(String s) {
            this.nonceStr = s;
            return this;
        }

        public Builder timestamp(String s) {
            this.timestamp = s;
            return this;
        }

        public Builder sign(String s) {
            this.sign = s;
            return this;
        }

        public Builder pkgName(String s) {
            this.pkgName = s;
            return this;
        }

        public Builder pkgSign(String s) {
            this.pkgSign = s;
            return this;
        }

        /**
         * Each call creates a new request from the Builder's current values, so one Builder can
         * produce several requests.
         */
        public SPGetTicketReq build() {
            return new SPGetTicketReq(this);
        }
    }

    /**
     * The constructor is private, so Builder.build is the only way to create this request; fields
     * left unset on the Builder stay null.
     */
    private SPGetTicketReq(Builder builder) {
        // The api version is set here and not taken from the Builder, so every ticket request
        // carries v2.
        apiVersion = sApiVersion_GetTicket;
        nonceStr = builder.nonceStr;
        timestamp = builder.timestamp;
        sign = builder.sign;
        pkgName = builder.pkgName;
        pkgSign = builder.pkgSign;
    }

    @Override
    public String getOperation() {
        return sOperation;
    }

    /**
     * These fields mirror the Builder's fields and are assigned only in the constructor.
     */
    private String nonceStr;
    private String timestamp;
    private String sign;
    private String pkgName;
    private String pkgSign;
    private String apiVersion;

    /**
     * The encryption, decryption and post-format choices are all overridden here: the ticket goes
     * out and comes back plain, as URL params.
     */
    @Override
    protected boolean isReqNeedEncrypt() {
        return false;
    }

    @Override
    protected boolean isRespNeedDecrypt() {
        return false;
    }

    @Override
    protected int getPostContentFormat() {
        return POST_FORMAT_URL_PARAM;
    }
}
