package com.velvilor.wallet.framework.utils;

import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps a confirm button enabled only while its input fields have text; a button with no fields
 * to watch is enabled.
 */
public class SPTextCheckWatcher extends SPEditTextNullChecker {

    /**
     * With no editTexts given, only the button is registered.
     */
    public SPTextCheckWatcher(Button button, EditText... editTexts) {
        for (EditText editText : editTexts) {
            addNeedCheckView(editText);
        }
        addNeedEnabledView(button);
    }
}
