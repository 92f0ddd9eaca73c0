/*
 * Long-click handler tied to one SPClearEditText; it focuses that field and returns false, so the
 * long click is not consumed.
 */
package com.velvilor.wallet.framework.widget;

import android.view.View;

class SPClearEditTextLongClickListener implements View.OnLongClickListener {
    /**
     * The field to focus, which need not be the view passed to onLongClick.
     */
    final SPClearEditText owner;

    SPClearEditTextLongClickListener(SPClearEditText editText) {
        this.owner = editText;
    }

    public boolean onLongClick(View v) {
        // 长按先取得焦点，再交给系统的选择/粘贴处理
        owner.requestFocus();
        return false;
    }
}
