/*
 * Holds the cashier answer's order data, which is read through getters and carried between pay
 * screens as Serializable. SPPassWordActivity shows body and actPaymentAmount. When
 * showWithoutPayPwdContract is set, it sends the payer to the password-free contract page instead
 * of the password entry.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order as the cashier shows it: merchant, amounts (in fen), goods, coupons and how the payer is asked to confirm.
 */
public class SPCashierResultObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public String outTradeNo;
    public String mchId;
    public String appName;
    public String body;
    public String origOrderAmount;
    public String discountAmount;
    /**
     * The amount to be paid, in fen. The cashier formats it as yuan and leaves its text unchanged
     * when this is empty.
     */
    public String actPaymentAmount;
    public String authenticationType;
    /**
     * True makes the cashier open SPSecretFreeActivity before any password is asked for.
     */
    public boolean showWithoutPayPwdContract;
    public WithoutPayPwdContract withoutPayPwdContract;
    /**
     * May be null when the answer has no coupons; this class does no null checks.
     */
    public List<SPVoucherBO> vouchers;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getMchId() {
        return mchId;
    }

    public String getAppName() {
        return appName;
    }

    public String getBody() {
        return body;
    }

    public String getOrigOrderAmount() {
        return origOrderAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getActPaymentAmount() {
        return actPaymentAmount;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public boolean isShowWithoutPayPwdContract() {
        return showWithoutPayPwdContract;
    }

    public WithoutPayPwdContract getWithoutPayPwdContract() {
        return withoutPayPwdContract;
    }

    public List<SPVoucherBO> getVouchers() {
        return vouchers;
    }

    /**
     * The password-free payment contract offered with the order.
     */
    public static class WithoutPayPwdContract implements Serializable {
        private static final long serialVersionUID = 1L;
        public String withoutPayPwdMember;
        public String contractTitle;
        public String planDescription;

        public String getWithoutPayPwdMember() {
            return withoutPayPwdMember;
        }

        public String getContractTitle() {
            return contractTitle;
        }

        public String getPlanDescription() {
            return planDescription;
        }
    }
}
