package com.velvilor.wallet.home.bean;

/**
 * Where the home page was entered from; OWN is the wallet's own entry.
 */
public enum SPHomeEntryType {
    /**
     * getType returns the same text as the constant's name.
     */
    OWN("OWN");

    private final String type;

    SPHomeEntryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
