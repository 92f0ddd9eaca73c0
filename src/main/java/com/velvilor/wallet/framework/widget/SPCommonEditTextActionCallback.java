package com.velvilor.wallet.framework.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Action-mode callback bound to one SPCommonEditText; every callback is routed through the native
 * bridge.
 */
class SPCommonEditTextActionCallback implements ActionMode.Callback {
    /**
     * The edit text this callback acts on, fixed at construction.
     */
    final SPCommonEditText owner;

    SPCommonEditTextActionCallback(SPCommonEditText wpEditText) {
        owner = wpEditText;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
        // The returned boolean tells the platform whether the click was handled.
        return NativeBridge.invokeBoolean(926, this, actionmode, menuitem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        // Returning false from this callback stops the action mode from starting.
        return NativeBridge.invokeBoolean(927, this, actionmode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionmode) {
        NativeBridge.invokeVoid(928, this, actionmode);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        return NativeBridge.invokeBoolean(929, this, actionmode, menu);
    }
}
