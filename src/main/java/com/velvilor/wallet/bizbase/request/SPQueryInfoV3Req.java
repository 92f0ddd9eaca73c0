/*
 * Describes the v3 info query; in cloud wallet mode it also carries the host's real-name info.
 */
package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPQueryInfoV3Req extends SPBaseNetRequest {
    public static final String sOperation = "/query/v3/queryInfos.htm";
    public String realNaInfo;

    public SPQueryInfoV3Req() {
        // Outside cloud wallet mode realNaInfo stays null. The cast expects the host's extra
        // property to be a String or null.
        if (SPWalletConfig.isCloudWallet()) {
            realNaInfo = (String) SPModuleServiceManager.getInstance().getAuthService().getAppLoginCallback().getAppExtraProperty("extra_real_name_info");
        }

    }

    @Override
    public String getOperation() {
        return sOperation;
    }

}
