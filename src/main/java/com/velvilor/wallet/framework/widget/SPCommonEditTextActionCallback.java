package com.velvilor.wallet.framework.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Action-mode callback bound to one SPCommonEditText; it keeps the copy/paste menu from
 * starting.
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
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        // Returning false from this callback stops the action mode from starting.
        // 不弹出复制粘贴菜单
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionmode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        return false;
    }
}
