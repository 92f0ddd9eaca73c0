/*
 * Describes the request that saves a temporary password value, which is set through its Builder;
 * app and type are fixed for every request.
 */
package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPSaveTmpPwdReq extends SPBaseNetRequest {

    public final static class Builder {

        private String value;

        public Builder value(String s) {
            this.value = s;
            return this;
        }

        public SPSaveTmpPwdReq build() {
            return new SPSaveTmpPwdReq(this);
        }
    }

    /**
     * Only value comes from the Builder, and the private constructor makes build the only way to
     * create the request.
     */
    private SPSaveTmpPwdReq(Builder builder) {
        value = builder.value;
    }

    private String app = "ZF733";
    private String type = "1";
    private String value;

    @Override
    public String getOperation() {

        return "/pwd/v3/saveTmpPwd.htm";
    }


}
