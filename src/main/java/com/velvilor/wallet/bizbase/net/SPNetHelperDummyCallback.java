/*
 * Fallback callback for requests sent without one. It reads the raw body as JSON into
 * SPBaseNetResponse and logs a successful answer at debug level.
 */
package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPJsonUtil;

final class SPNetHelperDummyCallback extends SPGenericNetCallback<Object> {

    @Override
    public void onSuccess(Object response, Object tag) {
        SPLog.d("NET", "dummy callback got: " + response);
    }

    @Override
    public Object parseRawResponse(Object rawResponse) {
        return SPJsonUtil.fromJson((String) rawResponse, SPBaseNetResponse.class);
    }
}
