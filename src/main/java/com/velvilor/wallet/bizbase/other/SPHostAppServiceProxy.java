package com.velvilor.wallet.bizbase.other;

import android.content.Context;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;

import java.util.UUID;

/*developer service interface manager & default service impl*/
public class SPHostAppServiceProxy implements SPWalletInterface.SPIAppInfoProvider, SPWalletInterface.SPIZenmenAppService {
    /**
     * Created eagerly at class load; getInstance returns it.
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
     * Built-in host service used when no external one is given: it handles nothing and switches
     * every feature off.
     */
    private SPWalletInterface.SPIZenmenAppService mZenmenAppService = new SPWalletInterface.SPIZenmenAppService() {
        @Override
        public void dispatchWebMessage(Message webMessage) {
        }

        @Override
        public String getMapProvider() {
            return null;
        }

        @Override
        public Object getZenmenExtraProperty(String propKey) {
            return null;
        }

        @Override
        public boolean isChildModeEnable() {
            return false;
        }

        @Override
        public boolean isTaiChiEnable(String tcSwitchKey) {
            return false;
        }

        @Override
        public boolean isUserAgreementEnable() {
            return false;
        }

        @Override
        public boolean startBrowser(Context context, String url) {
            return false;
        }
    };
    /*host app prop provider impl*/
    private SPWalletInterface.SPIAppInfoProvider DefaultHostAppInfoProvider = new SPWalletInterface.SPIAppInfoProvider() {
        @Override
        public String getIMSI() {
            return generateOrExistInfo(KEY_DEVICE_INFO_IMSI, null);
        }

        @Override
        public String getIMEI() {
            return generateOrExistInfo(KEY_DEVICE_INFO_IMEI, null);
        }

        @Override
        public String getMacAddress() {
            return KEY_MAC_ADDRESS_DEFAULT;
        }

        @Override
        public String getLatitude() {
            return null;
        }

        @Override
        public String getLongitude() {
            return null;
        }

        @Override
        public String getAndroidId() {
            return generateOrExistInfo(KEY_DEVICE_INFO_ANDROID_ID, Settings.Secure.getString(
                    SPContextProvider.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
        }

        @Override
        public String getOneId() {
            return generateOrExistInfo(KEY_DEVICE_INFO_ONEID, null);
        }

        @Override
        public String getDhid() {
            return generateOrExistInfo(KEY_DEVICE_INFO_DHID, null);

        }

        @Override
        public String getChannelId() {
            return null;
        }

    };

    /**
     * Static helper taking a storage key and a candidate value; it returns the stored value, or else
     * stores and returns the candidate, or a newly produced id when there is none.
     */
    private static String generateOrExistInfo(String deviceInfoKey, String deviceInfoValue) {
        String stored = SPStoreFactory.globalStore().get(deviceInfoKey);
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        String value = TextUtils.isEmpty(deviceInfoValue) ? UUID.randomUUID().toString().replace("-", "") : deviceInfoValue;
        SPStoreFactory.globalStore().set(deviceInfoKey, value);
        return value;
    }

    public static SPHostAppServiceProxy getInstance() {
        return INSTANCE;
    }


    /**
     * Private so instances come only from the class itself.
     */
    private SPHostAppServiceProxy() {

    }

    /**
     * The proxy's own interface methods hand on to the host's provider and service, or to the
     * built-in ones when the host gave none.
     */
    @Override
    public void dispatchWebMessage(Message webMessage) {
        mZenmenAppService.dispatchWebMessage(webMessage);
    }

    @Override
    public String getIMEI() {
        return getAppInfoProvider().getIMEI();
    }

    @Override
    public String getIMSI() {
        return getAppInfoProvider().getIMSI();
    }


    @Override
    public String getMacAddress() {
        return getAppInfoProvider().getMacAddress();
    }

    @Override
    public String getLatitude() {
        return getAppInfoProvider().getLatitude();
    }

    @Override
    public String getLongitude() {
        return getAppInfoProvider().getLongitude();
    }

    @Override
    public String getOneId() {
        return getAppInfoProvider().getOneId();
    }

    @Override
    public String getDhid() {
        return getAppInfoProvider().getDhid();
    }

    @Override
    public String getAndroidId() {
        return getAppInfoProvider().getAndroidId();
    }

    /**
     * The switch key is passed through unchanged; null handling is left to the host service.
     */
    @Override
    public boolean isTaiChiEnable(String tcSwitchKey) {
        return mZenmenAppService.isTaiChiEnable(tcSwitchKey);
    }

    @Override
    public String getMapProvider() {
        return mZenmenAppService.getMapProvider();
    }

    @Override
    public boolean isUserAgreementEnable() {
        return mZenmenAppService.isUserAgreementEnable();
    }

    @Override
    public boolean isChildModeEnable() {
        return mZenmenAppService.isChildModeEnable();
    }

    /**
     * Returns the host service's boolean for the given context and url; neither argument is
     * checked in Java.
     */
    @Override
    public boolean startBrowser(Context context, String url) {
        return mZenmenAppService.startBrowser(context, url);
    }

    @Override
    public String getChannelId() {
        return getAppInfoProvider().getChannelId();
    }

    @Override
    public Object getZenmenExtraProperty(String propKey) {
        return mZenmenAppService.getZenmenExtraProperty(propKey);
    }

    /**
     * 设置IAppInfoProvider
     */
    public void setAppInfoProvider(SPWalletInterface.SPIAppInfoProvider inforProvider) {
        mOuterAppInfoProvider = inforProvider;
    }

    /**
     * Registers the host's service implementation with this proxy in place of the built-in one.
     */
    public void setZenmenAppService(SPWalletInterface.SPIZenmenAppService zenmenAppService) {
        mZenmenAppService = zenmenAppService;
    }

    private SPWalletInterface.SPIAppInfoProvider getAppInfoProvider() {
        return mOuterAppInfoProvider != null ? mOuterAppInfoProvider : DefaultHostAppInfoProvider;
    }
}
