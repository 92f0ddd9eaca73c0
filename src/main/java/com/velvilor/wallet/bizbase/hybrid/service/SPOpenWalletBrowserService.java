/*
 * Holds a SPBrowserParams and an integer request code, both fixed at construction; only the params
 * can be read back, through getBrowserParams.
 */
package com.velvilor.wallet.bizbase.hybrid.service;

import com.velvilor.wallet.api.SPBrowserParams;

public class SPOpenWalletBrowserService {
	private SPBrowserParams browserParams;
	private int requestCode;
	
	public SPOpenWalletBrowserService(SPBrowserParams browserParams,
			int requestCode) {

		this.browserParams = browserParams;
		this.requestCode = requestCode;
	}

	/**
	 * The params the page was asked with.
	 */
	public SPBrowserParams getBrowserParams() {
		return browserParams;
	}
	
}
