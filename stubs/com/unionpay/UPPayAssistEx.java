package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment control, a payment service that can't be had here.
 * It answers unpaid: no UnionPay app is installed and nothing is started, unless a test's
 * own call to {@link #setWalletInstalled} says otherwise.
 */
public final class UPPayAssistEx {
    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";
    public static final int REQUEST_CODE = 10;

    private static boolean walletInstalled;

    private UPPayAssistEx() {
    }

    public static void setWalletInstalled(boolean installed) {
        walletInstalled = installed;
    }

    /**
     * Ignores the context; UnionPay's own check looks for its installed app.
     */
    public static boolean checkWalletInstalled(Context context) {
        return walletInstalled;
    }

    /** Starts the UnionPay control for the order number {@code tn}; 0 when started, -1 when there is no UnionPay app. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!walletInstalled || !(context instanceof Activity)) {
            return -1;
        }
        Intent intent = new Intent(ACTION_PAY).putExtra("tn", tn).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
