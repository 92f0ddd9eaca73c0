package com.velvilor.wallet.common.walletsdk_common.bean;

import java.io.Serializable;

/**
 * A merchant's pre-order the wallet pays: merchant id, prepay id and the merchant's trade number, parsed from the host's JSON,
 * and whether the wallet shows its own result page afterwards.
 */
public class PreOrderRespone implements Serializable {
    /**
     * A fixed id lets serialized instances still be read after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String mchId;
    private String prepayId;
    private String outTradeNo;
    /**
     * This is the only field the class lets callers change.
     */
    private boolean isNeedSDPWalletResultPage;

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public boolean isNeedSDPWalletResultPage() {
        return isNeedSDPWalletResultPage;
    }

    public void setNeedSDPWalletResultPage(boolean needSDPWalletResultPage) {
        isNeedSDPWalletResultPage = needSDPWalletResultPage;
    }
}
