/*
 * Shows a blocking session-expired alert in every wallet task recorded by SPWalletTaskManager,
 * then logs out and sends the user back to the task's entry page. For each task ID, with the most
 * recently resumed task last, it takes the activity recorded for that task and opens a blank page
 * over it. The alert is built on that blank page. Confirming calls logout on the auth service, if
 * one exists. If the blank page is still alive, it then clears back to the entry class recorded
 * for its task, or simply finishes the page when no entry class is recorded.
 */
package com.velvilor.wallet.auth.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.ui.SPActivityHelper;
import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import com.velvilor.wallet.bizbase.ui.SPDialogHelper;
import com.velvilor.wallet.framework.widget.SPAlertDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 广播接收者，收到session失效广播后，会弹出session失效对话框，让用户重新登录 也就是踢掉当前所有登录态
 */
public class SPAuthReceiver extends BroadcastReceiver {

    /**
     * The intent is never read, so every broadcast delivered to this receiver starts the
     * session-expired flow.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SPLog.d(SPConstants.TAG_LIFECYCLE, "======================登录态失效==========================");
        /**
         * 在当前栈的最后来弹出对话框，并且点击【确定】跳转到首页，清除所有页面
         */
        int[] walletTaskList = SPWalletTaskManager.getInstance().getWalletTaskArrayRecentAsLast();

        // SPWalletTaskManager places the latest resumed task at the end of the array, so its blank
        // page is requested after the pages for all other tasks.
        for (int i = 0; i < walletTaskList.length; i++) {
            final int taskId = walletTaskList[i];
            // This is null when no SPBaseActivity was created in the task, or when the weakly held
            // activity has been collected; such tasks are logged with an empty name and skipped.
            final Activity activity = SPWalletTaskManager.getInstance().getRelevantActivityByTaskId(taskId);
            SPLog.d(SPConstants.TAG_LIFECYCLE, String.format(Locale.CHINA, "start session expired dialog: taskId:%d, from activity:%s",
                    taskId, activity != null ? activity.getClass().getSimpleName() : ""));

            if (activity != null) {
                SPBlankActivity.show(activity, new SPBlankActivity.SPBlankActivityProvider() {
                    @Override
                    public void onActivityGot(SPBlankActivity blankAct) {
                        // The listener holds the blank page only weakly, so a pending alert does
                        // not keep it alive; it is checked again when the button is tapped.
                        final WeakReference<Activity> activityWeakRef = new WeakReference<>(blankAct);
                        new SPDialogHelper(blankAct).alert("提示", "您的登录态已失效，请重新登录", "确定", new SPAlertDialog.onPositiveListener() {
                            @Override
                            public void onPositive() {
                                // Logout happens first and does not depend on whether the blank
                                // page still exists.
                                SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
                                if (authService != null) {
                                    authService.logout();
                                }

                                Activity currentActivity = activityWeakRef.get();
                                // Navigation is skipped once the blank page is collected or
                                // already finishing; the logout above has still run.
                                if (currentActivity != null && !currentActivity.isFinishing()) {
                                    // The lookup uses the blank page's own task ID, so it only
                                    // succeeds if putTaskEntryCls was called for that task.
                                    Class entryCls = SPWalletTaskManager.getInstance().getEntryClsByTask(currentActivity.getTaskId());
                                    SPAssert.assertTrue("SPHostAppConfig.sWalletEntryClass shouldn't be null!!", entryCls != null);

                                    if (entryCls != null) {
                                        SPLog.d(SPConstants.TAG_AUTH, String.format(Locale.CHINA,
                                                "Will clearTop to '%s' because of session expire", entryCls.getSimpleName()));
                                        // The bundle passes the entry page both the
                                        // session-expired failure code and the logout clear-top
                                        // reason.
                                        Bundle configBundle = new Bundle();
                                        configBundle.putString("KEY_REQUEST_FAIL_REASON", SPNetHelper.ERROR_CODE_SESSION_EXPIRED);
                                        configBundle.putString(SPConstants.EXTRA_KEY_HOME_CLEARTOP_REASON, SPConstants.EXTRA_VALUE_HOME_CLEARTOP_REASON_LOGOUT);
                                        SPActivityHelper.startActivityClearTop(currentActivity, entryCls, configBundle, 0);
                                    } else {
                                        // With no entry class recorded there is nowhere to clear
                                        // back to, so only the blank page is closed.
                                        currentActivity.finish();
                                    }
                                }
                            }
                        }, null, null, false);
                    }
                });
            }
        }
    }
}
