package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPGenericNetCallback;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Nested callback typed on Object, so any parsed response type fits it.
 */
final class SPNetHelper$1 extends SPGenericNetCallback<Object> {

    @Override
    public void onSuccess(Object response, Object tag) {
        NativeBridge.v(422, this, response, tag);
    }

    @Override
    public Object parseRawResponse(Object rawResponse) {
        return NativeBridge.l(423, this, rawResponse);
    }
}
