package com.velvilor.wallet.bizbase.other;

import android.content.Context;
import android.os.Message;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

/*developer service interface manager & default service impl*/
public class SPHostAppServiceProxy implements SPWalletInterface.SPIAppInfoProvider, SPWalletInterface.SPIZenmenAppService {
    /**
     * Created eagerly at class load, yet getInstance fetches the instance via NativeBridge instead
     * of returning this field directly.
     */
    private static SPHostAppServiceProxy INSTANCE = new SPHostAppServiceProxy();
    /**
     * Storage keys for cached device identifiers, used with generateOrExistInfo.
     */
    private static String KEY_DEVICE_INFO_IMSI = "DEVICE_INFO_IMSI";
    private static String KEY_DEVICE_INFO_IMEI = "DEVICE_INFO_IMEI";
    private static String KEY_DEVICE_INFO_ONEID = "DEVICE_INFO_ONEID";
    private static String KEY_DEVICE_INFO_DHID = "DEVICE_INFO_DHID";
    private static String KEY_DEVICE_INFO_ANDROID_ID = "DEVICE_INFO_ANDROID_ID";
    /**
     * Fallback MAC text kept as a fixed string; it has five groups rather than six.
     */
    private static String KEY_MAC_ADDRESS_DEFAULT = "02:00:00:00:00";
    /**
     * Provider set by the host through setAppInfoProvider; it may stay null if the host never sets
     * one.
     */
    private SPWalletInterface.SPIAppInfoProvider mOuterAppInfoProvider;
    /**
     * Built-in host service used when no external one is given. Each method passes its own
     * anonymous instance to NativeBridge, not the outer proxy.
     */
    private SPWalletInterface.SPIZenmenAppService mZenmenAppService = new SPWalletInterface.SPIZenmenAppService() {
        @Override
        public void dispatchWebMessage(Message webMessage) {
            NativeBridge.callVoid(570, this, webMessage);
        }

        @Override
        public String getMapProvider() {
            return (String) NativeBridge.callObject(571, this);
        }

        @Override
        public Object getZenmenExtraProperty(String propKey) {
            return NativeBridge.callObject(572, this, propKey);
        }

        @Override
        public boolean isChildModeEnable() {
            return NativeBridge.callBoolean(573, this);
        }

        @Override
        public boolean isTaiChiEnable(String tcSwitchKey) {
            return NativeBridge.callBoolean(574, this, tcSwitchKey);
        }

        @Override
        public boolean isUserAgreementEnable() {
            return NativeBridge.callBoolean(575, this);
        }

        @Override
        public boolean startBrowser(Context context, String url) {
            return NativeBridge.callBoolean(576, this, context, url);
        }
    };
    /*host app prop provider impl*/
    private SPWalletInterface.SPIAppInfoProvider DefaultHostAppInfoProvider = new SPWalletInterface.SPIAppInfoProvider() {
        @Override
        public String getIMSI() {
            return (String) NativeBridge.callObject(565, this);
        }

        @Override
        public String getIMEI() {
            return (String) NativeBridge.callObject(564, this);
        }

        @Override
        public String getMacAddress() {
            return (String) NativeBridge.callObject(568, this);
        }

        @Override
        public String getLatitude() {
            return (String) NativeBridge.callObject(566, this);
        }

        @Override
        public String getLongitude() {
            return (String) NativeBridge.callObject(567, this);
        }

        @Override
        public String getAndroidId() {
            return (String) NativeBridge.callObject(561, this);
        }

        @Override
        public String getOneId() {
            return (String) NativeBridge.callObject(569, this);
        }

        @Override
        public String getDhid() {
            return (String) NativeBridge.callObject(563, this);

        }

        @Override
        public String getChannelId() {
            return (String) NativeBridge.callObject(562, this);
        }

    };

    /**
     * Static helper taking a storage key and a candidate value; it returns a String chosen by
     * NativeBridge, going by the name either a stored value or a newly produced one.
     */
    private static String generateOrExistInfo(String deviceInfoKey, String deviceInfoValue) {
        return (String) NativeBridge.callObject(584, deviceInfoKey, deviceInfoValue);
    }

    /**
     * The cast requires the bridge to return an SPHostAppServiceProxy; any other object throws
     * ClassCastException.
     */
    public static SPHostAppServiceProxy getInstance() {
        return (SPHostAppServiceProxy) NativeBridge.callObject(585);
    }


    /**
     * Private so instances come only from the class itself.
     */
    private SPHostAppServiceProxy() {

    }

    /**
     * The proxy's own interface methods use different bridge IDs from the built-in anonymous
     * implementations, so editing one set does not change the other.
     */
    @Override
    public void dispatchWebMessage(Message webMessage) {
        NativeBridge.callVoid(586, this, webMessage);
    }

    @Override
    public String getIMEI() {
        return (String) NativeBridge.callObject(590, this);
    }

    @Override
    public String getIMSI() {
        return (String) NativeBridge.callObject(591, this);
    }


    @Override
    public String getMacAddress() {
        return (String) NativeBridge.callObject(594, this);
    }

    @Override
    public String getLatitude() {
        return (String) NativeBridge.callObject(592, this);
    }

    @Override
    public String getLongitude() {
        return (String) NativeBridge.callObject(593, this);
    }

    @Override
    public String getOneId() {
        return (String) NativeBridge.callObject(596, this);
    }

    @Override
    public String getDhid() {
        return (String) NativeBridge.callObject(589, this);
    }

    @Override
    public String getAndroidId() {
        return (String) NativeBridge.callObject(587, this);
    }

    /**
     * The switch key is passed through unchanged; null handling is left to NativeBridge.
     */
    @Override
    public boolean isTaiChiEnable(String tcSwitchKey) {
        return NativeBridge.callBoolean(599, this, tcSwitchKey);
    }

    @Override
    public String getMapProvider() {
        return (String) NativeBridge.callObject(595, this);
    }

    @Override
    public boolean isUserAgreementEnable() {
        return NativeBridge.callBoolean(600, this);
    }

    @Override
    public boolean isChildModeEnable() {
        return NativeBridge.callBoolean(598, this);
    }

    /**
     * Returns the bridge's boolean for the given context and url; neither argument is checked in
     * Java.
     */
    @Override
    public boolean startBrowser(Context context, String url) {
        return NativeBridge.callBoolean(603, this, context, url);
    }

    @Override
    public String getChannelId() {
        return (String) NativeBridge.callObject(588, this);
    }

    @Override
    public Object getZenmenExtraProperty(String propKey) {
        return NativeBridge.callObject(597, this, propKey);
    }

    /**
     * 设置IAppInfoProvider
     */
    public void setAppInfoProvider(SPWalletInterface.SPIAppInfoProvider inforProvider) {
        NativeBridge.callVoid(601, this, inforProvider);
    }

    /**
     * Registers the host's service implementation with this proxy through NativeBridge.
     */
    public void setZenmenAppService(SPWalletInterface.SPIZenmenAppService zenmenAppService) {
        NativeBridge.callVoid(602, this, zenmenAppService);
    }
}
