/*
 * Robolectric tests for two amount-entry helpers. The first is SPStringUtils.getEdittextString,
 * which cleans up typed amount text, writes it back into the field and enables or disables a next
 * button. The second is SPVirtualKeyboardView, which types into the field it is attached to, where
 * the flag decides which keys it shows. Both tests share one activity, one field and one button
 * per test instance.
 */
package com.velvilor.wallet.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.framework.utils.SPStringUtils;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPAmountInputTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test starts with its own
     * activity, an empty field and a new button.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText field = new EditText(activity);
    private final Button next = new Button(activity);

    /**
     * Returns the helper's cleaned text. The same call also updates the field and sets whether the
     * next button is enabled.
     */
    private String type(String text) {
        return SPStringUtils.getEdittextString(field, text, next);
    }

    @Test
    public void amountIsKeptAValidYuanAmount() {
        // A leading dot gets a zero in front, and leading zeros of a whole number are dropped
        // ("007" becomes "7").
        assertEquals("0.5", type(".5"));
        assertEquals("7", type("007"));
        // Only two decimals are kept: "1.239" is cut to "1.23", not rounded, and the field shows
        // the same text as the return value.
        assertEquals("1.23", type("1.239"));
        assertEquals("1.23", field.getText().toString());
        assertTrue(next.isEnabled());
        // A zero amount keeps its form "0.00" but disables the button.
        assertEquals("0.00", type("0.00"));
        assertFalse(next.isEnabled());
    }

    @Test
    public void virtualKeyboardTypesAtTheCursorAndOffersTheDotOnlyForAmounts() {
        SPVirtualKeyboardView keyboard = new SPVirtualKeyboardView(activity);
        // Under the BANKCARD flag the keyboard takes digits and delete only. The dot key is still
        // laid out but hidden.
        keyboard.setEditTextClick(field, SPVirtualKeyBoardFlag.BANKCARD);
        press(keyboard, "6");
        press(keyboard, "2");
        // Typing "6", "2" and then delete leaves "6" in the field.
        press(keyboard, "⌫");
        assertEquals("6", field.getText().toString());
        assertEquals(android.view.View.INVISIBLE, key(keyboard, ".").getVisibility());
        // Switching the same field to DECIMAL makes the dot usable, and it lands after the "6".
        keyboard.setEditTextClick(field, SPVirtualKeyBoardFlag.DECIMAL);
        press(keyboard, ".");
        assertEquals("6.", field.getText().toString());
    }

    /**
     * Scans the keyboard's direct children as rows of TextView keys and returns the first key
     * whose label matches. It fails the test, naming the label, when no key has it.
     */
    private static TextView key(SPVirtualKeyboardView keyboard, String text) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            // Each child of the keyboard must be a ViewGroup and each of its children a TextView,
            // or these casts throw.
            android.view.ViewGroup row = (android.view.ViewGroup) keyboard.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView key = (TextView) row.getChildAt(c);
                if (text.contentEquals(key.getText())) {
                    return key;
                }
            }
        }
        throw new AssertionError(text);
    }

    private static void press(SPVirtualKeyboardView keyboard, String text) {
        key(keyboard, text).performClick();
    }
}
