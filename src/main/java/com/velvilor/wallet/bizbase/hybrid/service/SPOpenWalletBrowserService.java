package com.velvilor.wallet.bizbase.hybrid.service;

import com.velvilor.wallet.api.SPBrowserParams;
import com.security.inner.nativecrypto.NativeBridge;

public class SPOpenWalletBrowserService {
	private SPBrowserParams browserParams;
	private int requestCode;
	
	public SPOpenWalletBrowserService(SPBrowserParams browserParams,
			int requestCode) {

		this.browserParams = browserParams;
		this.requestCode = requestCode;
	}

	/**
	 * The value comes back from NativeBridge and is cast, not read straight from the browserParams
	 * field.
	 */
	public SPBrowserParams getBrowserParams() {
		return (SPBrowserParams)NativeBridge.l(390, this);
	}
	
}
