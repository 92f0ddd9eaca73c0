package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

/**
 * Stand-in for the Megvii face SDK's licence manager (com.megvii.licensemanager.Manager), which is
 * not served. The real one fetches the SDK licence from the vendor's licence server. That is a
 * licence check, and this stand-in always refuses it: no licence is ever granted, so the registered
 * LivenessLicenseManager keeps reporting no cached licence.
 */
public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    /**
     * Refused: the licence server grants nothing, whatever the uuid.
     */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
