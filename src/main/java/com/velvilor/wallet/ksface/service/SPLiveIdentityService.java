/*
 * Holds the state of one liveness identity check. The bioassay ticket and result callback are
 * given at construction, and a check type and wallet-inner flag are set later through setters. It
 * does no work itself. Until setType and setWalletInner are called, those two fields stay at 0 and
 * false.
 */
package com.velvilor.wallet.ksface.service;

import com.velvilor.wallet.api.SPWalletInterface;

public class SPLiveIdentityService {
    private SPWalletInterface.SPIGenericResultCallback callback;
    private String bioassayTicket;
    private int type;
    private boolean walletInner;

    public SPLiveIdentityService(String bioassayTicket, SPWalletInterface.SPIGenericResultCallback spiGenericResultCallback) {
        this.callback = spiGenericResultCallback;
        this.bioassayTicket = bioassayTicket;
    }

    public SPWalletInterface.SPIGenericResultCallback getCallback() {
        return callback;
    }

    public void setCallback(SPWalletInterface.SPIGenericResultCallback callback) {
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBioassayTicket() {
        return bioassayTicket;
    }

    public void setBioassayTicket(String bioassayTicket) {
        this.bioassayTicket = bioassayTicket;
    }

    public boolean isWalletInner() {
        return walletInner;
    }

    public void setWalletInner(boolean walletInner) {
        this.walletInner = walletInner;
    }
}
