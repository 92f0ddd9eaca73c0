/*
 * Static entry point for the analytics SDK. initTrack stores an initialized flag, the application
 * context and the option in the SPTrackInfoManager singleton, and registers a network receiver.
 * The other methods pass a session id, an info provider, configuration JSON and page business
 * properties on to the manager and helper classes. Uploads can only be triggered after initTrack,
 * because the trigger checks that flag and uses the stored context.
 */
package com.velvilor.analytics.api;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import com.velvilor.analytics.helper.SPDataCollectHelper;
import com.velvilor.analytics.helper.SPTrackConfigHelper;
import com.velvilor.analytics.manager.ConnectionChangeReceiver;
import com.velvilor.analytics.manager.SPTrackDataApi;
import com.velvilor.analytics.manager.SPTrackInfoManager;

public final class SPTrackApi {

    /**
     * The application the network receiver is registered with: once, however often the host
     * inits the wallet.
     */
    private static Context sReceiverContext;

    /**
     * The context must be non-null. The receiver check below compares references, so a repeat call
     * with the same application skips registration, while a different application context replaces
     * the remembered one and registers again.
     */
    public static void initTrack(Context context, SPTrackOption option) {
        SPTrackInfoManager.getInstance().setTrackInitialized(true);
        SPTrackInfoManager.getInstance().setApplicationContext(context.getApplicationContext());
        SPTrackInfoManager.getInstance().setTrackOption(option);
        // Stored events of every level are uploaded again whenever the network comes back.
        if (sReceiverContext != context.getApplicationContext()) {
            sReceiverContext = context.getApplicationContext();
            ConnectionChangeReceiver.registerNetworkStateReceiver(sReceiverContext);
        }
    }

    /**
     * The screen name comes from the helper, and the property is filed under the host activity;
     * getActivity() returns null while the fragment is detached.
     */
    public static void addBizProperty(Fragment fragment, String key, String value) {
        SPDataCollectHelper.addPageBizProperty(fragment.getActivity(), SPDataCollectHelper.getFragmentScreenName(fragment), key, value);
    }

    /**
     * Same as the platform-fragment overload, but for AndroidX fragments.
     */
    public static void addBizProperty(androidx.fragment.app.Fragment fragment, String key, String value) {
        SPDataCollectHelper.addPageBizProperty(fragment.getActivity(), SPDataCollectHelper.getFragmentScreenName(fragment), key, value);
    }

    /**
     * The activity's simple class name serves as the screen name.
     */
    public static void addBizProperty(Activity activity, String key, String value) {
        SPDataCollectHelper.addPageBizProperty(activity, activity.getClass().getSimpleName(), key, value);
    }


    public static void setTrackSessionId(String sessionId) {
        SPTrackInfoManager.getInstance().setGlobalSessionId(sessionId);
    }

    public static void injectTrackInfoProvider(SPTrackInfoProvider provider) {
        SPTrackInfoManager.getInstance().setTrackInfoProvider(provider);
    }

    /**
     * Null or empty JSON is ignored, so the helper is not called; strategy JSON below is forwarded
     * without this check.
     */
    public static void setTrackRangeJson(String rangeJson) {
        if (!TextUtils.isEmpty(rangeJson)) {
            SPTrackConfigHelper.setTrackRangeJson(rangeJson);
        }
    }

    public static void setTrackStrategyJson(String strategyJson) {
        SPTrackConfigHelper.setTrackStrategyJson(strategyJson);
    }

    /**
     * Does nothing until initTrack has set the flag. Otherwise it calls addTrackEvent with 1, 2, 3
     * and 4, in that order, on the shared instance for the stored context.
     */
    public static void triggerTrackDataUpload() {
        if (SPTrackInfoManager.getInstance().isTrackInitialized()) {
            SPTrackDataApi.sharedInstance(SPTrackInfoManager.getInstance().getApplicationContext()).addTrackEvent(1);
            SPTrackDataApi.sharedInstance(SPTrackInfoManager.getInstance().getApplicationContext()).addTrackEvent(2);
            SPTrackDataApi.sharedInstance(SPTrackInfoManager.getInstance().getApplicationContext()).addTrackEvent(3);
            SPTrackDataApi.sharedInstance(SPTrackInfoManager.getInstance().getApplicationContext()).addTrackEvent(4);
        }
    }

    /**
     * Host-implemented source of device, user and location strings, registered through
     * injectTrackInfoProvider.
     */
    public interface SPTrackInfoProvider {

        String getMacAddress();

        String getAndroidId();

        String getIMEI();

        String getIMSI();

        String getUhid();

        String getDhid();

        String getMemberId();

        String getChannel();

        String getOneId();

        String getLongitude();

        String getLatitude();
    }

}
