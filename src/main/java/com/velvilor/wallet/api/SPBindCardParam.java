/*
 * Serializable holder for the parameters of the quick bind-card flow, which
 * SPWalletApi.startBindCard forwards unchanged to SPUniqueBizServiceHelper.startBindCardProcess.
 * Its getters and setters store and return values as given, with no validation, so any field may
 * be null.
 */
package com.velvilor.wallet.api;

import com.velvilor.wallet.bindcard.bean.SPUserInfo;

import java.io.Serializable;

/**
 * Description:快速绑卡参数
 */

public class SPBindCardParam implements Serializable {
    /**
     * Fixed stream identifier: if this value changes, previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1835956984044470877L;
    private String bindcardVerify;//绑卡校验
    private String bizCode;//业务码
    private String bindCardScene;//绑卡场景
    private String merchantId;//商户ID
    /**
     * Serializing this object also serializes userInfo, so a non-null value must be of a
     * serializable type or writeObject throws NotSerializableException.
     */
    private SPUserInfo userInfo;//用户信息

    public String getBindcardVerify() {
        return bindcardVerify;
    }

    public void setBindcardVerify(String bindcardVerify) {
        this.bindcardVerify = bindcardVerify;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBindCardScene() {
        return bindCardScene;
    }

    public void setBindCardScene(String bindCardScene) {
        this.bindCardScene = bindCardScene;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public SPUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SPUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and userInfo is rendered through its own toString.
        return "BindCardParams{" +
                "bindcardVerify='" + bindcardVerify + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", bindCardScene='" + bindCardScene + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }
}
