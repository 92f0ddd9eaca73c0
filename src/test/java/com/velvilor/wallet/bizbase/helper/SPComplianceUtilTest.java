/*
 * Checks how SPComplianceUtil.create(activity, error).errorChoose(listener) handles errors. A
 * RISK_CHECK_LIVE code returns true and shows a dialog whose negative button reaches
 * onItemDenyClick. Any other code, here "9999", returns false and calls neither listener method.
 * Each listener call appends a name to clicks, so a test can compare the calls and their order.
 */
package com.velvilor.wallet.bizbase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPComplianceUtilTest {
    private final List<String> clicks = new ArrayList<>();
    /**
     * Appends "accept" or "deny" for each call. clicks.toString() then shows the exact sequence,
     * for example "[deny]" for one deny.
     */
    private final SPComplianceUtil.ClickBtnListener listener = new SPComplianceUtil.ClickBtnListener() {
        public void onItemClick() { clicks.add("accept"); }
        public void onItemDenyClick() { clicks.add("deny"); }
    };

    @Test
    public void riskCheckAsksForLivenessAndReportsDeny() {
        SPBaseActivity activity = Robolectric.buildActivity(SPBaseActivity.class).setup().get();
        SPError error = new SPError(SPResponseCode.RISK_CHECK_LIVE.getCode(), "verify yourself");
        assertTrue(SPComplianceUtil.create(activity, error).errorChoose(listener));
        // The dialog is read only after the main looper has run its pending tasks.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wifipay_alert_btn_negative).performClick();
        // "[deny]" is the ArrayList form of a single element. It means exactly one call, to the
        // deny method, and none to accept.
        assertEquals("[deny]", clicks.toString());
    }

    @Test
    public void otherErrorsAreLeftToTheCaller() {
        SPBaseActivity activity = Robolectric.buildActivity(SPBaseActivity.class).setup().get();
        assertFalse(SPComplianceUtil.create(activity, new SPError("9999", "x")).errorChoose(listener));
        assertTrue(clicks.isEmpty());
    }
}
