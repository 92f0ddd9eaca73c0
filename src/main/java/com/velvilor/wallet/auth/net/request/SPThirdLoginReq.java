/*
 * Network request whose operation path is "/v3/thirdLogin.htm" and which carries an outToken and a
 * uhid.
 */
package com.velvilor.wallet.auth.net.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPThirdLoginReq extends SPBaseNetRequest {

    private String outToken;
    private String uhid;

    @Override
    public String getOperation() {
        return "/v3/thirdLogin.htm";
    }

    private SPThirdLoginReq(Builder builder) {
        outToken = builder.outToken;
        uhid = builder.uhid;
    }

    /**
     * build copies the builder's current values into a new request; fields never set stay null,
     * and the builder can be reused.
     */
    public static final class Builder {
        private String outToken;
        private String uhid;

        public Builder outToken(String outToken) {
            this.outToken = outToken;
            return this;
        }

        public Builder uhid(String uhid) {
            this.uhid = uhid;
            return this;
        }

        public SPThirdLoginReq build() {
            return new SPThirdLoginReq(this);
        }
    }
}
