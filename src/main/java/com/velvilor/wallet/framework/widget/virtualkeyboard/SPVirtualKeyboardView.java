package com.velvilor.wallet.framework.widget.virtualkeyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The in-page number keyboard of the amount and card number fields, which keep the system keyboard
 * away: twelve keys in four rows, 1 to 9, then "." (amounts only), 0 and delete. A key types into
 * the field at its cursor.
 */
public class SPVirtualKeyboardView extends LinearLayout implements View.OnClickListener {
    private static final String KEY_DELETE = "⌫";
    /**
     * The order is the layout, three keys a row, so "." sits left of 0 and delete right of it.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", KEY_DELETE};
    private TextView mDotKey;
    private EditText mEditText;

    public SPVirtualKeyboardView(Context context) {
        this(context, null);
    }

    public SPVirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row every third key gives four rows of three.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setPadding(0, 24, 0, 24);
            key.setOnClickListener(this);
            // Width 0 with weight 1 shares the row's width equally among its three keys.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (".".equals(KEYS[i])) {
                mDotKey = key;
            }
        }
    }

    /**
     * Tapping the field no longer brings up the system keyboard.
     */
    public void setNotUseSystemKeyBoard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Types into editText from now on, as an amount (DECIMAL) or a card number (BANKCARD).
     */
    public void setEditTextClick(EditText editText, int flag) {
        mEditText = editText;
        // INVISIBLE rather than GONE keeps the empty cell, so 0 and delete stay in their columns.
        mDotKey.setVisibility(flag == SPVirtualKeyBoardFlag.DECIMAL ? VISIBLE : INVISIBLE);
    }

    public void hideKeyBoard() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before setEditTextClick type nothing.
        if (mEditText == null) {
            return;
        }
        // The key is read from its label, so the delete key's label must equal KEY_DELETE.
        String key = ((TextView) v).getText().toString();
        Editable text = mEditText.getText();
        // getSelectionStart is -1 when the field has no cursor; clamping types at the start then.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if (KEY_DELETE.equals(key)) {
            // A selection is deleted whole; otherwise the character before the cursor goes, and
            // nothing at position 0.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // min and max allow for a selection made backwards; the typed key replaces any
            // selection.
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
