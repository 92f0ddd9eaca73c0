/*
 * Drives the bind card flow end to end under Robolectric, starting from the inherited host.
 * start() calls SPWalletApi.startBindCard with a callback that stores the code and the
 * KEY_CALLBACK_DATA value in result and counts calls in answers. It then builds the
 * SPBindCardActivity that the host was asked to start, types the pay password and waits for the
 * card number step. Every test that reads page or controller must call start() first. JUnit makes
 * a new instance for each test, so result, answers, controller and page begin fresh in each one.
 */
package com.velvilor.wallet.bindcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.SPWalletFlowBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SPBindCardFlowTest extends SPWalletFlowBase {
    /**
     * Index 0 holds the callback's code and index 1 holds its KEY_CALLBACK_DATA value. Both stay
     * null until the callback runs.
     */
    private final Object[] result = new Object[2];
    /**
     * Counts callback calls. The main flow expects exactly 1, so a repeated report would fail it.
     */
    private int answers;
    private ActivityController<SPBindCardActivity> controller;
    private SPBindCardActivity page;

    /**
     * Starts binding a card after the pay password is verified, and enters the password.
     */
    private void start() throws Exception {
        SPBindCardParam params = new SPBindCardParam();
        // With this verify setting the flow asks for the pay password before the card number,
        // which is why start() types a password first.
        params.setBindcardVerify("bindcard_need_verify");
        params.setBizCode("DEFAULT_PAY");
        SPWalletApi.startBindCard(host, params, (code, msg, values) -> {
            result[0] = code;
            result[1] = values.get("KEY_CALLBACK_DATA");
            answers++;
        });
        // startBindCard only records an intent on the host, because Robolectric runs no activity
        // by itself. The intent is taken off the host's queue and built into the page. setup()
        // takes it through create, start and resume.
        controller = Robolectric.buildActivity(SPBindCardActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        page = controller.get();
        // The password goes into the verify step's safe keyboard. The card number fragment is
        // expected only after it is accepted.
        typePassword(page.findViewById(R.id.wifipay_pp_verify_safe_keyboard));
        waitFor(() -> page.getCurrentFragment() == R.id.wifipay_fragment_card_number);
    }

    @Test
    public void bindCardReportsTheSignedCard() throws Exception {
        start();
        ((SPEditTextView) page.findViewById(R.id.wifipay_bindcard_card_id)).getEditText().setText("6222020200001234");
        // The card number is set on the inner EditText of SPEditTextView, so the next button sees
        // a value before the click.
        page.findViewById(R.id.wifipay_bindcard_btn_next).performClick();
        waitFor(() -> page.getCurrentFragment() == R.id.wifipay_fragment_identity_check);
        // The card number and identity steps stay out of screenshots, as the password step.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        ((EditText) page.findViewById(R.id.wifipay_bindcard_identity_name)).setText("张三");
        ((EditText) page.findViewById(R.id.wifipay_bindcard_identity_cert)).setText("110101199001011234");
        ((EditText) page.findViewById(R.id.wifipay_bindcard_identity_mobile)).setText("13800001111");
        // The identity step starts another activity. Its intent is then fed back to the same page
        // through newIntent, as if that screen had returned.
        page.findViewById(R.id.wifipay_bindcard_identity_next).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        // Idling the main looper runs the work that the new intent posted. Only after this is the
        // page expected to be finishing and to have called back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1, answers);
        // The service instance that was registered under the intent's KEY_SERVICE_INSTANCE is
        // expected to be gone once the page finishes. -1 is the default used if the extra is
        // absent.
        assertNull(SPServiceHelper.getServiceInstance("SERVICE_KEY_BINDCARD_SERVICE", page.getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1)));
        // 0 is boxed to Integer and compared with equals, so the callback's code must arrive as an
        // Integer 0.
        assertEquals(0, result[0]);
        BindCardResponse card = (BindCardResponse) result[1];
        // The host gets the ticket the keyboard made of the password, not the typed digits.
        assertNotEquals("012345", card.getPwd());
        assertEquals("工商银行", card.getBankName());
    }

    /** The screen answers the card scan's camera request: a refusal alerts the way to settings, a grant opens the scanner. */
    @Test
    public void scanAsksForTheCamera() throws Exception {
        start();
        View scan = page.findViewById(R.id.wifipay_bindcard_card_id_scan);
        // Tapping scan requests the camera permission. Robolectric records the request as an
        // activity started for result, which answerCamera answers.
        scan.performClick();
        answerCamera(PackageManager.PERMISSION_DENIED);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(R.id.wifipay_alert_message)).getText().toString().endsWith(">相机’中将权限设置为允许"));
        alert.findViewById(R.id.wifipay_alert_btn_positive).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        // The settings intent targets this app's details screen, so its data URI's scheme-specific
        // part is the package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(page.getPackageName(), settings.getData().getSchemeSpecificPart());
        scan.performClick();
        // The grant is set on the application as well as in the result, so a later permission
        // check by the page also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.wifipay_fragment_scanner_bankcard, page.getCurrentFragment());
    }

    /**
     * Answers the pending permission request with the platform's permission-result extras.
     * Robolectric delivers these to the page as a permission result. The names and results arrays
     * must be the same length, here one camera entry with the given grant.
     */
    private void answerCamera(int grant) {
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
    }

    /** Started without its service, the page is empty and back still closes it. */
    @Test
    public void backClosesThePageWithoutService() {
        // No start() runs here, so no password is typed and no bind card callback is registered.
        // -1 as the service instance gives the page no service.
        SPBindCardActivity empty = Robolectric.buildActivity(SPBindCardActivity.class, SPBindCardActivity.getActivityIntent(-1)).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void emptyCardNumberIsRefused() throws Exception {
        start();
        // start() leaves the card number field empty, so the next button is expected to stay
        // disabled.
        assertFalse(page.findViewById(R.id.wifipay_bindcard_btn_next).isEnabled());
    }
}
