/*
 * Serializable holder of three strings, enData, enKey and mac, each with a plain getter and setter
 * that do no checks.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import java.io.Serializable;

/**
 * 加密参数实体
 */
public class SPEncParam implements Serializable {

    /**
     * A fixed id keeps serialized copies readable for as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 7087481521574244909L;

    private String enData;

    private String enKey;

    private String mac;

    /**
     * 获取enData
     */
    public String getEnData() {
        return enData;
    }

    /**
     * 获取enKey
     */
    public String getEnKey() {
        return enKey;
    }

    /**
     * 获取mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设置enData
     */
    public void setEnData(String enData) {
        this.enData = enData;
    }

    /**
     * 设置enKey
     */
    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    /**
     * 设置mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Prints all three values as they are, so logging this object logs them in full.
        return "SPEncParam{enData=" + enData + ", enKey=" + enKey + ", mac=" + mac + "}";
    }
}
