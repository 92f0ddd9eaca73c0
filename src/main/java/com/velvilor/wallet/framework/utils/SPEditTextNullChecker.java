/*
 * Ties a group of text fields to buttons and other views. Whenever a watched field's text changes,
 * or any view is registered, one pass checks whether every field has text. When all are filled,
 * the buttons are enabled and the extra views hidden; otherwise the buttons are disabled and the
 * views shown. The checker is itself the TextWatcher, and one instance is shared by all of its
 * fields.
 */
package com.velvilor.wallet.framework.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches input fields: the registered buttons are enabled only while every field has text, and
 * the registered "gone" views show only while the fields are still empty.
 */
public class SPEditTextNullChecker implements TextWatcher {
    private final List<EditText> mCheckViews = new ArrayList<>();
    private final List<Button> mEnabledViews = new ArrayList<>();
    private final List<View> mGoneViews = new ArrayList<>();

    public void addNeedCheckView(EditText editText) {
        mCheckViews.add(editText);
        // Registering this object is what makes afterTextChanged re-run check on each edit of the
        // field.
        editText.addTextChangedListener(this);
        // The check runs at once, so each newly added view matches the current texts without
        // waiting for an edit.
        check();
    }

    public void addNeedEnabledView(Button button) {
        mEnabledViews.add(button);
        check();
    }

    public void addNeedCheckGoneView(View view) {
        mGoneViews.add(view);
        check();
    }

    private void check() {
        // Starts true, so with no fields registered the buttons come out enabled and the extra
        // views hidden.
        boolean allFilled = true;
        for (EditText editText : mCheckViews) {
            if (TextUtils.isEmpty(editText.getText())) {
                allFilled = false;
                break;
            }
        }
        for (Button button : mEnabledViews) {
            button.setEnabled(allFilled);
        }
        for (View view : mGoneViews) {
            view.setVisibility(allFilled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the after-change event matters; the other two callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        check();
    }
}
