package com.velvilor.wallet.framework.widget;

import android.os.Bundle;

/**
 * Asked by a fragment to show another fragment of its page, by id, handing it args.
 */
public interface SPIFragmentSwitchListener {
    /**
     * id picks the fragment to show; args are handed to it.
     */
    void onSwitch(int id, Bundle args);
}
