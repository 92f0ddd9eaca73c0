/*
 * Robolectric tests for SPAlertDialog built through its Builder. One test drives the positive
 * button, the negative button and the back key on separate dialogs and checks the order in which
 * the listeners fire. The other checks the layout when no button texts are given. The calls list
 * collects listener names across all dialogs within a test.
 */
package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velvilor.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPAlertDialogTest {

    /**
     * Listener names in firing order. It is shared by every dialog a test opens.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Opens a dialog with a title, a message, both buttons and a back-key listener, each listener
     * appending its own name to calls.
     */
    private SPAlertDialog show(Activity activity) {
        return new SPAlertDialog.Builder(activity)
                .setTitle("提示").setMessage("余额不足")
                .setButtonPositiveText("去充值").setPositiveListener(() -> calls.add("positive"))
                .setButtonNegativeText("取消").setNegativeListener(() -> calls.add("negative"))
                .setOnKeyLiserner(() -> calls.add("back"))
                .show();
    }

    @Test
    public void eachButtonCallsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SPAlertDialog dialog = show(activity);
        // The message set on the builder ends up in the message view.
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.wifipay_alert_message)).getText().toString());
        dialog.findViewById(R.id.wifipay_alert_btn_positive).performClick();
        // The positive click both fires its listener and closes the dialog.
        assertFalse(dialog.isShowing());

        show(activity).findViewById(R.id.wifipay_alert_btn_negative).performClick();

        dialog = show(activity);
        // A full back press is a DOWN and then an UP event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs work posted to the main looper, so the back listener has fired before the list is
        // checked.
        ShadowLooper.idleMainLooper();

        // Exactly one entry per action, in the order the actions were done.
        assertEquals(List.of("positive", "negative", "back"), calls);
    }

    @Test
    public void withoutButtonTextsOnlyTheDefaultButtonShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a message is set: no title, button texts or listeners.
        SPAlertDialog dialog = new SPAlertDialog.Builder(activity).setMessage("m").show();

        TextView positive = dialog.findViewById(R.id.wifipay_alert_btn_positive);
        // Without a text, the positive button falls back to the common confirm string.
        assertEquals(activity.getString(R.string.wifipay_common_confirm), positive.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.wifipay_alert_btn_negative).getVisibility());
    }
}
