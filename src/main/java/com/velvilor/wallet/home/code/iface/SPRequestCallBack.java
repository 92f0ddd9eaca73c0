package com.velvilor.wallet.home.code.iface;

import com.velvilor.core.appertizers.SPError;

/**
 * Answers of the home page's requests; requestKey is the request's tag, which tells them apart.
 */
public interface SPRequestCallBack {

    /**
     * responseObj is untyped. Cast it, by requestKey, to the response class of the request sent
     * with that tag.
     */
    void onSuccess(Object responseObj, Object requestKey);

    /**
     * @return true when the error has been handled here
     */
    boolean onError(SPError error, Object requestKey);
}
