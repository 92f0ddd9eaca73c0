/*
 * Watches the system close-dialogs broadcast and turns its reason extra into home, recent apps and
 * assist callbacks on a KeyFun. startListen registers the receiver with the given context and
 * stopListen unregisters it. A flag guards stopListen so an unregister happens only after a
 * register.
 */
package com.velvilor.wallet.home.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SPKeyCodeListener {
    public static final String TAG = "HomeListener";
    public Context mContext;
    public KeyFun mKeyFun;
    public IntentFilter mHomeBtnIntentFilter;
    public HomeBtnReceiver mHomeBtnReceiver;
    private boolean isRegister = false;

    public SPKeyCodeListener(Context context) {
        mContext = context;
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    /**
     * 开启
     */
    public void startListen() {
        // With a null context, nothing is registered and the flag stays false.
        if (mContext != null) {
            isRegister = true;
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
        }
    }

    /**
     * 停止
     */
    public void stopListen() {
        try {
            if (mContext != null && mHomeBtnReceiver != null) {
                // Clearing the flag first means a second stopListen does nothing; any exception
                // from unregistering is printed, not thrown.
                if (isRegister) {
                    isRegister = false;
                    mContext.unregisterReceiver(mHomeBtnReceiver);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置接口
     *
     * @param keyFun
     */
    public void setInterface(KeyFun keyFun) {
        // May be set before or after startListen; while it is null, the receiver ignores every
        // broadcast.
        mKeyFun = keyFun;
    }

    /**
     * 接口
     */

    public interface KeyFun {
        void home();

        void longHome();

        void recent();
    }

    class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    // Reason homekey calls home, recentapps calls recent and assist calls
                    // longHome; a missing or other reason is ignored.
                    if (reason != null && mKeyFun != null) {
                        switch (reason) {
                            case "homekey":
                                mKeyFun.home();
                                break;

                            case "recentapps":
                                mKeyFun.recent();
                                break;

                            case "assist":
                                mKeyFun.longHome();
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
