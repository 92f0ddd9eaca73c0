/*
 * Supplies the analytics tracker with the user and device values its data is tagged with, and is
 * handed to the tracker when the wallet is initialized. The two user ids come from the current
 * user of the wallet's auth service. Every other getter passes the host app's value through
 * SPHostAppServiceProxy unchanged. No value is cached, so each call reads the current user and
 * host state.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;

/**
 * What the tracking data is tagged with. Every getter may return null, and callers must
 * accept that.
 */
final class SPWalletInitHelperTrackInfoProvider implements SPTrackApi.SPTrackInfoProvider {

    @Override
    public String getUhid() {
        // The auth service is looked up again on the next line rather than kept, so this check
        // only guards the first lookup; the result is null when there is no auth service or no
        // user yet, for example before login.
        if (SPModuleServiceManager.getInstance().getAuthService() != null) {
            SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
            if (user != null) {
                return user.getUhid();
            }
        }
        return null;
    }

    @Override
    public String getMemberId() {
        // Same path as getUhid: auth service, then its current user, then the member id.
        if (SPModuleServiceManager.getInstance().getAuthService() != null) {
            SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
            if (user != null) {
                return user.getMemberId();
            }
        }
        return null;
    }

    @Override
    public String getLongitude() {
        // The location and device getters add no checks or defaults, so whatever the host returns,
        // null included, reaches the tracker.
        return SPHostAppServiceProxy.getInstance().getLongitude();
    }

    @Override
    public String getLatitude() {
        return SPHostAppServiceProxy.getInstance().getLatitude();
    }

    @Override
    public String getChannel() {
        return SPHostAppServiceProxy.getInstance().getChannelId();
    }

    @Override
    public String getIMEI() {
        return SPHostAppServiceProxy.getInstance().getIMEI();
    }

    @Override
    public String getIMSI() {
        return SPHostAppServiceProxy.getInstance().getIMSI();
    }

    @Override
    public String getDhid() {
        return SPHostAppServiceProxy.getInstance().getDhid();
    }

    @Override
    public String getOneId() {
        return SPHostAppServiceProxy.getInstance().getOneId();
    }

    @Override
    public String getAndroidId() {
        return SPHostAppServiceProxy.getInstance().getAndroidId();
    }


    @Override
    public String getMacAddress() {
        return SPHostAppServiceProxy.getInstance().getMacAddress();
    }
}
