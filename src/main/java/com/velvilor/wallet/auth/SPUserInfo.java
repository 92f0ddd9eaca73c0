/*
 * Holds one logged-in wallet user as a value. It carries the host app's user id and token, the
 * wallet login name, member id and API token, and the client time at which the token was obtained.
 * Instances are made only through Builder. The helper stores them as JSON and checks their tokens
 * and age before they are used.
 */
package com.velvilor.wallet.auth;

import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

import java.util.Map;

public class SPUserInfo implements SPIUser {
    private String outToken;//外部App的Token
    private String uhid;//外部App的ID

    private String loginName;//登录名
    private String memberId;//钱包会员Id
    private String thirdToken; //钱包Api调用令牌

    /**
     * Milliseconds from System.currentTimeMillis at a successful exchange. Left unset, it is 0, so
     * isWalletTokenValid treats the user as expired, since the age is far beyond ten days.
     */
    private long tokenTimestamp;

    private Map<String, String> mExtras;

    /**
     * Every builder field is copied, so later builder changes do not affect a built user.
     */
    private SPUserInfo(Builder builder) {
        outToken = builder.outToken;
        uhid = builder.uhid;
        loginName = builder.loginName;
        memberId = builder.memberId;
        thirdToken = builder.thirdToken;
        tokenTimestamp = builder.tokenTimestamp;
    }

    @Override
    public String getOutToken() {
        return outToken;
    }

    @Override
    public String getUhid() {
        return uhid;
    }

    @Override
    public String getLoginName() {
        return loginName;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getThirdToken() {
        return thirdToken;
    }

    public long getTokenTimestamp() {
        return tokenTimestamp;
    }


    /**
     * Unset fields stay null, or 0 for the timestamp. Each setter returns the same builder so
     * calls can be chained.
     */
    public static final class Builder {
        private String outToken;
        private String uhid;
        private String loginName;
        private String memberId;
        private String thirdToken;
        private long tokenTimestamp;

        public Builder outToken(String val) {
            outToken = val;
            return this;
        }

        public Builder uhid(String val) {
            uhid = val;
            return this;
        }

        public Builder loginName(String val) {
            loginName = val;
            return this;
        }

        public Builder memberId(String val) {
            memberId = val;
            return this;
        }

        public Builder thirdToken(String val) {
            thirdToken = val;
            return this;
        }

        public Builder tokenTimestamp(long val) {
            tokenTimestamp = val;
            return this;
        }

        /**
         * Each call makes a new user from the builder's current values, so one builder can produce
         * several users.
         */
        public SPUserInfo build() {
            return new SPUserInfo(this);
        }
    }
}
