package com.velvilor.wallet.bizbase.net.okhttp;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.Serializable;

/**
 * 加密参数实体
 */
public class SPEncParam implements Serializable {

    /**
     * Fixed UID; renaming enData, enKey or mac changes the serialized form and breaks reading
     * older data.
     */
    private static final long serialVersionUID = 7087481521574244909L;

    private String enData;

    private String enKey;

    private String mac;

    /**
     * 获取enData
     */
    public String getEnData() {
        return (String) NativeBridge.l(439, this);
    }

    /**
     * 获取enKey
     */
    public String getEnKey() {
        return (String) NativeBridge.l(440, this);
    }

    /**
     * 获取mac
     */
    public String getMac() {
        return (String) NativeBridge.l(441, this);
    }

    /**
     * 设置enData
     */
    public void setEnData(String enData) {
        NativeBridge.v(442, this, enData);
    }

    /**
     * 设置enKey
     */
    public void setEnKey(String enKey) {
        NativeBridge.v(443, this, enKey);
    }

    /**
     * 设置mac
     */
    public void setMac(String mac) {
        NativeBridge.v(444, this, mac);
    }

    @Override
    public String toString() {
        return (String) NativeBridge.l(445, this);
    }
}
