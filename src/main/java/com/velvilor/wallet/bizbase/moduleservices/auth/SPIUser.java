package com.velvilor.wallet.bizbase.moduleservices.auth;

/**
 * The logged-in wallet user: the host app's identity (outToken, uhid) and the wallet's own login
 * name, member id and API token obtained for it.
 */
public interface SPIUser {
    String getOutToken();

    String getUhid();

    String getLoginName();

    /**
     * The member id also names the user's personal store in SPStoreFactory.
     */
    String getMemberId();

    String getThirdToken();
}
