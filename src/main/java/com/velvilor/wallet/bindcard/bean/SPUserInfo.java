package com.velvilor.wallet.bindcard.bean;

import java.io.Serializable;

/**
 * The host's user that a quick bind card is asked for (SPBindCardParam's userInfo); it travels with
 * the params in the intent, so it is Serializable.
 */
public class SPUserInfo implements Serializable {
    /**
     * Kept fixed so an instance serialized into an intent reads back.
     */
    private static final long serialVersionUID = 1L;
}
