package com.velvilor.wallet.home.code.manager;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;

import java.util.ArrayList;

/**
 * Pay code helpers.
 */
public class SPPayCodeHelper {

    /**
     * The payment tool the pay code pays with: the enabled default one, else the first enabled
     * one; null when none is enabled.
     */
    public static SPPayCard sortPayment(ArrayList<SPPayCard> payCards, SPHomeCztInfoResp response) {
        SPPayCard first = null;
        // payCards must not be null, and an empty list yields null. An enabled default card
        // returns at once. Otherwise the first enabled card is used, e.g. [off, on, on+default]
        // gives the third.
        for (SPPayCard card : payCards) {
            if (card.isEnable()) {
                if (card.isDefault()) {
                    return card;
                }
                if (first == null) {
                    first = card;
                }
            }
        }
        return first;
    }
}
