package com.velvilor.wallet.framework.widget;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.response.SPSaveTmpPwdResp;

/**
 * Network callback for the temporary password save request. It holds the keyboard so it can report
 * back to it.
 */
class SPSafeKeyboardSaveTmpPwdCallback extends SPGenericNetCallback {
	final SPSafeKeyboard keyboard;
	
	SPSafeKeyboardSaveTmpPwdCallback(SPSafeKeyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public boolean onFail(SPError error, Object extra) {
		// Failures go the same way as successes: a CryptResult as message 0 to the keyboard's
		// result handler.
		SPSafeKeyboard.CryptResult result = new SPSafeKeyboard.CryptResult();
		result.code = error.getCode();
		result.msg = error.getMessage();
		SPSafeKeyboard.getResultHandler(keyboard).obtainMessage(0, result).sendToTarget();
		// Handled here: the keyboard reports the failure through onCompleted.
		return true;
	}
	
	/**
	 * This typed overload is not an override; the framework calls onSuccess(Object, Object) below.
	 */
	public void onSuccess(SPSaveTmpPwdResp response, Object extra) {
		SPSafeKeyboard.CryptResult result = new SPSafeKeyboard.CryptResult();
		result.code = response.resultCode;
		result.msg = response.resultMessage;
		result.data = new SPSafeKeyboard.CryptResult.Data();
		// An answer without resultObject still reaches the keyboard, with a null ticket.
		result.data.ticket = response.resultObject != null ? response.resultObject.ticket : null;
		SPSafeKeyboard.getResultHandler(keyboard).obtainMessage(0, result).sendToTarget();
	}
	
	/**
	 * The override that the generic callback invokes.
	 */
	@Override
	public void onSuccess(Object response, Object extra) {
		// The cast relies on parseRawResponse below having read the answer as SPSaveTmpPwdResp.
		onSuccess((SPSaveTmpPwdResp) response, extra);
	}

	/**
	 * The raw superclass names no response type to read the answer as, so it is read here.
	 */
	@Override
	public Object parseRawResponse(Object rawResp) {
		// The raw response is taken to be the JSON text of the answer.
		return SPJsonUtil.fromJson((String) rawResp, SPSaveTmpPwdResp.class);
	}
}
