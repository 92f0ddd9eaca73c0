/*
 * Listens for connectivity-change broadcasts and, whenever the network is reported available, asks
 * SPTrackDataApi to handle upload levels 1 to 4 in turn. A single static receiver instance is
 * shared between registration and unregistration.
 */
package com.velvilor.analytics.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.util.SPDeviceUtil;

/**
 * 网络状态广播监听
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static BroadcastReceiver mBroadcastReceiver;

    private static BroadcastReceiver getReceiver() {
        if (mBroadcastReceiver == null) {
            synchronized (ConnectionChangeReceiver.class) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = new ConnectionChangeReceiver();
                }
            }
        }
        return mBroadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The instance that actually receives the broadcast becomes the one
        // unregisterNetworkStateReceiver removes.
        mBroadcastReceiver = this;
        String action = intent.getAction();
        if (ANDROID_NET_CHANGE_ACTION.equalsIgnoreCase(action)) {
            boolean netWorkAvailable = SPDeviceUtil.isNetworkAvailable();
            if (!netWorkAvailable) {
                SPLog.i("TRACK", "<--- network disconnected --->");
            } else {
                SPLog.i("TRACK", "<--- network connected NetType--->" + SPDeviceUtil.getNetworkStateDesc());
                //各种优先级的上报
                SPTrackDataApi.sharedInstance(context).addTrackEvent(1);
                SPTrackDataApi.sharedInstance(context).addTrackEvent(2);
                SPTrackDataApi.sharedInstance(context).addTrackEvent(3);
                SPTrackDataApi.sharedInstance(context).addTrackEvent(4);
            }
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ANDROID_NET_CHANGE_ACTION);
        context.registerReceiver(getReceiver(), iFilter);
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (mBroadcastReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // any exception is swallowed so repeated calls do not crash.
                context.unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }
}
