package com.velvilor.wallet.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers of the wallet screens.
 */
public class SPUtil {

    /**
     * The value of the "bindCardSource" header: the cashier flow (DEPOSIT, WITHDRAW, TRANSFER) a
     * card bound on the way belongs to.
     */
    public static String getSource(String type) {
        // e.g. getSource("DEPOSIT") gives "CASHIER_DEPOSIT".
        return "CASHIER_" + type;
    }

    /**
     * The true name with all but its last character masked, e.g. "**明".
     */
    public static String getTruenameEnd(String name) {
        // A null or empty name gives an empty result.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder masked = new StringBuilder();
        // One star per character but the last: a 3-character name gives 2 stars, and a 1-character
        // name is shown unmasked.
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    public static void hideKeyset(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the card number typed into editText in groups of four digits separated by spaces.
     */
    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped first so the grouping is rebuilt after edits in the middle,
                // e.g. "12345" becomes "1234 5".
                String digits = s.toString().replace(" ", "");
                StringBuilder spaced = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        spaced.append(' ');
                    }
                    spaced.append(digits.charAt(i));
                }
                // Only replaced when different: replace calls afterTextChanged again, and that
                // second pass finds the text equal, which ends the recursion.
                if (!spaced.toString().equals(s.toString())) {
                    s.replace(0, s.length(), spaced);
                }
            }
        });
    }
}
