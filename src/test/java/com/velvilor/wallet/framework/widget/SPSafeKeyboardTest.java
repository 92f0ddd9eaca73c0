/*
 * Robolectric test for SPSafeKeyboard, the digit pad that builds a password and reports each
 * change to a listener. The test first stores a freshly made RSA public key with SPRSACertManager,
 * then attaches the keyboard to an activity. It taps digit keys found by their labels and checks
 * both the stored password and the order of listener calls. The delete key is reached by its place
 * in the view tree rather than by a label.
 */
package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPSafeKeyboardTest {

    /**
     * Listener calls in order, such as "add" or "delete false".
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Depth-first search of the view tree, returning the first TextView whose text equals the
     * digit, or null if none matches.
     */
    private static View key(View view, String digit) {
        if (view instanceof TextView && digit.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedDigitsMakeThePasswordAndDeleteTakesTheLastOne() throws Exception {
        // The keyboard encrypts the password with the certificate the net layer holds.
        SPContextProvider.getInstance().attachContext(RuntimeEnvironment.getApplication());
        // A new 1024-bit RSA key pair per run; only its public half is stored.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // The public key's encoded bytes are Base64 without line breaks, stored under certificate
        // id "1".
        SPRSACertManager.getInstance().saveCert(new SPRSACertManager.SPCertInfo("1",
                Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPSafeKeyboard keyboard = new SPSafeKeyboard(activity);
        activity.setContentView(keyboard);
        keyboard.setListener(new SPSafeKeyboard.onPasswordChanged() {
            public void addPassword() { calls.add("add"); }
            public void deletePassword(boolean isFull) { calls.add("delete " + isFull); }
            public void onCompletedAdd() { calls.add("full"); }
            public void onCompleted(boolean noError, String code, String msg) { calls.add("completed " + noError); }
        });
        // Lets the keyboard's posted setup work run before any key is tapped.
        ShadowLooper.idleMainLooper();

        // Seven digits against a six-digit password: the seventh tap changes nothing. After
        // "314159" the result is six "add" calls, then "full" and "completed true".
        for (String digit : new String[]{"3", "1", "4", "1", "5", "9", "2"}) {
            key(keyboard, digit).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("314159", keyboard.getPassword());
        assertEquals(List.of("add", "add", "add", "add", "add", "add", "full", "completed true"), calls);

        // Takes the grandparent of the "0" key, then its fourth child (index 3) and that row's
        // third child (index 2). This depends on the keyboard's row and column layout.
        View delete = ((ViewGroup) ((ViewGroup) key(keyboard, "0").getParent().getParent()).getChildAt(3)).getChildAt(2);
        delete.performClick();
        assertEquals("31415", keyboard.getPassword());
        // Deleting from a full password removes the last digit, "9", and reports isFull as false.
        assertEquals("delete false", calls.get(calls.size() - 1));
    }
}
