package com.velvilor.wallet.bindcard.business;

import java.io.Serializable;

/**
 * Extra parameters a local browser page is opened with.
 */
public class SPQuotaIntentParams implements Serializable {
    /**
     * Kept fixed so a serialized instance in an intent reads back.
     */
    private static final long serialVersionUID = 1L;
}
