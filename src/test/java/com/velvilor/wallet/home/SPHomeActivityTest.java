/*
 * Robolectric tests for the wallet home and the pages it opens, running on SPWalletFlowBase, whose
 * server answers requests by path and whose host activity starts the wallet. The helpers register
 * answers for the info, head and grid queries, start the home through SPWalletApi and build the
 * activity from the intent the host started. The tests poll with waitFor until the views show the
 * server's data, then check the intents started by taps. Other tests cover the bill and change
 * pages, the ID-card check before password setting, a failed answer, a tap made before the head
 * data has loaded, and how often an entry advert counts as shown.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;
import com.velvilor.wallet.home.advert.widget.SPAdvertDialogListener;
import com.velvilor.wallet.home.advert.widget.SPEnterAdvertDialogFragment;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;
import com.velvilor.wallet.home.setting.SPSettingActivity;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPHomeActivityTest extends SPWalletFlowBase {
    /**
     * A null balance turns the info answer into failure E1001 with its message; otherwise the
     * answer holds availableBalance and certNo.
     */
    private void answerInfo(String balance, String certNo) {
        server.register("/query/v3/queryInfos.htm", p -> {
            JSONObject info = new JSONObject();
            info.put("availableBalance", balance);
            info.put("certNo", certNo);
            return balance == null ? WalletServer.fail("E1001", "服务暂不可用") : WalletServer.ok(info);
        });
    }

    /**
     * Registers answers for info, head and grid, then opens the home the way a host does. Each
     * call replaces any answers registered earlier for the same paths.
     */
    private SPHomeActivity openHome(String balanceAnswer) {
        answerInfo(balanceAnswer, null);
        server.register("/home/v3/queryHomeHead.htm", p -> {
            JSONArray elements = new JSONArray();
            // Three head entries of name and action suffix; the middle one, "我的零钱" with WP_REMAIN,
            // is what the middle head text and its tap are checked against.
            String[][] heads = {{"我的账单", "WP_WALLETBILL"}, {"我的零钱", "WP_REMAIN"}, {"我的银行卡", "WP_BANKMANAGE"}};
            for (String[] head : heads) {
                JSONObject element = new JSONObject();
                element.put("elementName", head[0]);
                element.put("pageType", "WALLET_INDEX");
                element.put("nativeUrl", "com.openpay.action." + head[1]);
                elements.add(element);
            }
            JSONObject head = new JSONObject();
            head.put("elementList", elements);
            return WalletServer.ok(head);
        });
        server.register("/home/v3/queryHomeGrid.htm", p -> {
            JSONObject app = new JSONObject();
            app.put("name", "话费充值");
            app.put("subAppType", "NATIVE");
            app.put("subAppTypeUrl", "com.openpay.action.WP_PHONE");
            JSONObject category = new JSONObject();
            // One category with one NATIVE app, so the grid ends with exactly one item.
            category.put("subAppList", new JSONArray(java.util.Collections.singletonList(app)));
            JSONObject grid = new JSONObject();
            grid.put("categoryList", new JSONArray(java.util.Collections.singletonList(category)));
            return WalletServer.ok(grid);
        });
        SPWalletApi.startWalletHomeForResult(host, 0);
        // The intent the host started is taken, and so removed, before the home is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SPHomeActivity.class, intent).setup().get();
    }

    @Test
    public void hostWithoutThemeOpensHomeWithBalance() throws Exception {
        // Here the base class's initWallet gets null, the case the test name calls a host without
        // theme.
        initWallet(null);
        TextView balance = openHome("88.80").findViewById(R.id.wifipay_home_head_content_balance);
        // The balance shows as the yuan sign, a space, then the amount: "88.80" becomes "¥ 88.80".
        waitFor(() -> "\u00a5 88.80".contentEquals(balance.getText()));
    }

    @Test
    public void homeShowsBalanceAndGridFromServer() throws Exception {
        SPHomeActivity home = openHome("88.80");
        TextView balance = home.findViewById(R.id.wifipay_home_head_content_balance);
        RecyclerView grid = home.findViewById(R.id.wifipay_rv_grid);
        TextView middle = home.findViewById(R.id.wifipay_home_head_middle_text);
        waitFor(() -> "\u00a5 88.80".contentEquals(balance.getText()) && grid.getAdapter().getItemCount() == 1
                && "我的零钱".contentEquals(middle.getText()));
    }

    @Test
    public void tapsOpenGridItemBalanceAndSettings() throws Exception {
        SPHomeActivity home = openHome("10.00");
        RecyclerView grid = home.findViewById(R.id.wifipay_rv_grid);
        TextView middle = home.findViewById(R.id.wifipay_home_head_middle_text);
        // Waits until the grid item exists as a child view and the head is filled, so both taps
        // below have targets.
        waitFor(() -> grid.getChildCount() == 1 && "我的零钱".contentEquals(middle.getText()));
        grid.getChildAt(0).performClick();
        // Tapping the grid item starts the action from the app's subAppTypeUrl.
        assertEquals("com.openpay.action.WP_PHONE", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        home.findViewById(R.id.wifipay_rl_middle).performClick();
        assertEquals("com.openpay.action.WP_REMAIN", shadowOf(home).getNextStartedActivity().getAction());
        // The settings tap comes right after the middle tap with no time passing, yet it still
        // starts SPSettingActivity.
        home.findViewById(R.id.wifipay_home_title_setting).performClick();
        assertEquals(SPSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billAndRemainShowWhatTheServerAnswers() throws Exception {
        // Only the info answer is set here: the change page's balance comes from it, and the bill
        // list's two items from the server's other answers.
        answerInfo("66.00", null);
        SPWalletApi.startBill(host);
        Activity bill = Robolectric.buildActivity(SPWalletBillActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = bill.findViewById(R.id.wifipay_bill_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().contains("+100.00"));
        SPWalletApi.startRemain(host);
        Activity remain = Robolectric.buildActivity(SPRemainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView balance = remain.findViewById(R.id.wifipay_remain_balance);
        waitFor(() -> "\u00a5 66.00".contentEquals(balance.getText()));
    }

    @Test
    public void idCardCheckGuardsPasswordSetting() throws Exception {
        // certNo ends in "123X", so its last six characters are "01123X".
        answerInfo("1.00", "11010119900101123X");
        // Sets the screen density for the page, which changes the input's drawn cell sizes.
        RuntimeEnvironment.setQualifiers("+xxhdpi");
        SPValidatorIDCardActivity page = Robolectric.setupActivity(SPValidatorIDCardActivity.class);
        EditText input = page.findViewById(R.id.wifipay_validator_input);
        // A lower-case x is typed against the upper-case X of certNo.
        input.setText("01123x");
        int[] bars = new int[1];
        // Counts drawRect calls painted light gray while the input draws itself.
        input.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars[0] += paint.getColor() == Color.LTGRAY ? 1 : 0;
            }
        });
        assertEquals("six cells, five bars between them", 5, bars[0]);
        Intent[] started = new Intent[1];
        // Taps next on each poll until a page starts, then keeps that intent; the check may need
        // its info answer before the tap succeeds.
        waitFor(() -> {
            if (started[0] == null) {
                page.findViewById(R.id.wifipay_validator_next).performClick();
                started[0] = shadowOf(page).getNextStartedActivity();
            }
            return started[0] != null;
        });
        assertEquals(SPPasswordSettingActivity.class.getName(), started[0].getComponent().getClassName());
        // Six wrong characters start nothing.
        input.setText("999999");
        page.findViewById(R.id.wifipay_validator_next).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedBalanceAnswerShowsItsError() throws Exception {
        // A null balance makes the info query fail, and its message is expected as a toast.
        openHome(null);
        waitFor(() -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headTapBeforeItsDataDoesNothing() throws Exception {
        // Two tasks fill the executor and wait on the latch until the test ends.
        CountDownLatch cacheRead = new CountDownLatch(1); // the home's cache reads wait behind these
        for (int i = 0; i < 2; i++) {
            SPThreadPoolManager.getInstance().getInnerExecutor().execute(() -> {
                try {
                    cacheRead.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        try {
            SPHomeActivity home = openHome("1.00");
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // past the double-click guard
            // The left head entry is tapped before its data has arrived, so no page may start.
            home.findViewById(R.id.wifipay_rl_left).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // Releasing the latch lets the blocked tasks finish, so later tests get a free
            // executor.
            cacheRead.countDown();
        }
    }

    @Test
    public void enterAdvertCountsOneShowAcrossBackground() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // A one-element array, so the anonymous listener can change the count.
        int[] shows = {0};
        SPEnterAdvertDialogFragment.newInstance(new SPAdvertDetail(), new SPAdvertDialogListener() {
            public void onShow() {
                shows[0]++;
            }

            public void onJump(String url) {
            }
        }).show(page.get().getFragmentManager(), "EnterAdvertDialog");
        // Runs the pending fragment transaction so the dialog is shown once.
        shadowOf(Looper.getMainLooper()).idle();
        // Sends the page to the background and back again; onShow must not fire a second time.
        page.pause().stop().restart().start().resume();
        assertEquals(1, shows[0]);
    }
}
