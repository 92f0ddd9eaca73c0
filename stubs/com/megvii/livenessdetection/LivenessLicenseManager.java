package com.megvii.livenessdetection;

import android.content.Context;

/**
 * Stand-in for the Megvii liveness SDK's licence holder
 * (com.megvii.livenessdetection.LivenessLicenseManager), which is not served. Its licence comes
 * from the licence server through com.megvii.licensemanager.Manager, which always refuses, so no
 * licence is ever cached here.
 */
public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /**
     * The expiry of the cached licence; 0 means there is none.
     */
    public long checkCachedLicense() {
        return 0;
    }
}
