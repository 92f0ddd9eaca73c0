package com.velvilor.wallet.home.advert.widget;

import com.velvilor.wallet.home.bean.SPAdvertDetail;

/**
 * An advert has arrived for a position; params is the position's adCode.
 */
public interface SPAdvertImageListener {

    /**
     * detail is the advert for the position that params names.
     */
    void onLoadSuccess(String params, SPAdvertDetail detail);
}
