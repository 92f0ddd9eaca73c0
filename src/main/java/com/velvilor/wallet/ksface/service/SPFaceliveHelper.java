/*
 * Starts an activity with CLEAR_TOP and SINGLE_TOP. An instance of the target already on the back
 * stack is reused, and the activities above it are finished. A non-null bundle becomes its extras.
 */
package com.velvilor.wallet.ksface.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SPFaceliveHelper {

    public static void startActivityClearTop(Activity activity, Class cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
