package com.velvilor.wallet.framework.widget;

import android.view.View;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Keeps a final reference to the edit text it serves, so the view lives as long as this listener.
 */
class SPClearEditTextLongClickListener implements View.OnLongClickListener {
    final SPClearEditText owner;

    SPClearEditTextLongClickListener(SPClearEditText editText) {
        this.owner = editText;
    }

    public boolean onLongClick(View v) {
        return NativeBridge.z(918, this, v);
    }
}
