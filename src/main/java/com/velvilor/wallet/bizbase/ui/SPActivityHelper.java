package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts wallet pages.
 */
public class SPActivityHelper {

    /**
     * Brings cls back to the top of the caller's task, finishing every page above it; an existing
     * instance gets the extras through onNewIntent. flags are added to the intent's own.
     */
    public static void startActivityClearTop(Activity from, Class cls, Bundle extras, int flags) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // addFlags keeps any flags the intent already has; passing 0 as flags gives plain
        // clear-top, single-top behaviour.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);
        from.startActivity(intent);
    }
}
