package com.velvilor.wallet.framework.widget;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.response.SPSaveTmpPwdResp;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Network callback for the temporary password save request. It holds the keyboard in this$0 so it
 * can report back to it.
 */
class SPSafeKeyboard$2 extends SPGenericNetCallback {
	final SPSafeKeyboard this$0;
	
	SPSafeKeyboard$2(SPSafeKeyboard keyboard) {
		this.this$0 = keyboard;
	}
	
	@Override
	public boolean onFail(SPError error, Object extra) {
		return NativeBridge.z(1086, this, error, extra);
	}
	
	/**
	 * This typed overload is not an override; the framework calls onSuccess(Object, Object) below.
	 */
	public void onSuccess(SPSaveTmpPwdResp response, Object extra) {
		NativeBridge.v(1087, this, response, extra);
	}
	
	/**
	 * The override that the generic callback invokes.
	 */
	@Override
	public void onSuccess(Object response, Object extra) {
		NativeBridge.v(1088, this, response, extra);
	}
}
