package com.velvilor.wallet.framework.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps a confirm button enabled only while its input fields have text; a button with no fields
 * to watch is enabled.
 */
public class SPTextCheckWatcher implements TextWatcher {
    private final Button mButton;
    private final EditText[] mEditTexts;

    public SPTextCheckWatcher(Button button, EditText... editTexts) {
        mButton = button;
        mEditTexts = editTexts;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
        check();
    }

    private void check() {
        boolean enabled = true;
        for (EditText editText : mEditTexts) {
            if (TextUtils.isEmpty(editText.getText())) {
                enabled = false;
                break;
            }
        }
        mButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }
}
