/*
 * Tests the deposit, withdraw and transfer screens against the inherited WalletServer and host.
 * start() builds SPCztBusinessActivity from the host for an action and waits for a given view, and
 * open() keeps only the activity. enter() waits for the payment tool line to be filled, types an
 * amount and taps a button. confirm() follows the started intent to SPCheckPassWordActivity, types
 * the password there and follows on to SPMoneySuccessActivity, whose amount must read "¥10". The
 * other tests drive single screens directly with server answers, activity results and lifecycle
 * steps set by the test.
 */
package com.velvilor.wallet.charge_transfer_withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpUtils;
import com.velvilor.wallet.charge_transfer_withdraw.adapter.SPTransferContactsAdapter;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPContactsDetail;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPCheckPassWordActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPCztBusinessActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPMoneySuccessActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPTransferAmountInputActivity;
import com.velvilor.wallet.home.bean.SPActionType;
import com.velvilor.wallet.SPWalletFlowBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import walletserver.PayOperations;
import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPCztFlowTest extends SPWalletFlowBase {

    /**
     * The home page's entry for the action, once its page shows the view.
     */
    private SPCztBusinessActivity open(SPActionType action, int view) throws Exception {
        // Returns only the activity. Tests that need lifecycle calls use start() and keep the
        // controller.
        return start(action, view).get();
    }

    private ActivityController<SPCztBusinessActivity> start(SPActionType action, int view) throws Exception {
        // The intent action carries the business to run, taken from the SPActionType.
        Intent intent = new Intent(host, SPCztBusinessActivity.class).setAction(action.getAction());
        final ActivityController<SPCztBusinessActivity> page = Robolectric.buildActivity(SPCztBusinessActivity.class, intent).setup();
        // The page's views are looked up repeatedly, because the wanted view may appear only after
        // the page's data has loaded.
        waitFor(() -> page.get().findViewById(view) != null);
        return page;
    }

    /**
     * Reads a TextView's text by id. It throws if the id is missing or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Enters the amount (on a page that has the user's payment tools) and taps the button.
     */
    private static void enter(final Activity page, String amount, int button) throws Exception {
        // Passes either when the page has no payment tool line at all or once that line has text.
        // The null test comes first, so a page without the view never reaches length().
        waitFor(() -> ((TextView) page.findViewById(R.id.wifipay_card_item_info)) == null
                || ((TextView) page.findViewById(R.id.wifipay_card_item_info)).length() > 0);
        ((EditText) page.findViewById(R.id.wifipay_input_amount)).setText(amount);
        // The click is made right after the text is set, so the button sees the new amount.
        page.findViewById(button).performClick();
    }

    /**
     * Confirms with the password on the sheet the page opened; the success page shows the amount.
     */
    private static SPMoneySuccessActivity confirm(Activity page) throws Exception {
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        final SPCheckPassWordActivity sheet = next(page, SPCheckPassWordActivity.class);
        // The password is typed only once the sheet shows its amount, meaning its data has
        // arrived.
        waitFor(() -> ((TextView) sheet.findViewById(R.id.wifipay_password_product_amount)).length() > 0);
        typePassword(sheet.findViewById(R.id.wifipay_password_keyboard));
        waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        SPMoneySuccessActivity done = next(sheet, SPMoneySuccessActivity.class);
        // Every caller enters "10", so the success page's amount is fixed at "¥10".
        assertEquals("¥10", ((TextView) done.findViewById(R.id.wifipay_money_success_amount)).getText().toString());
        return done;
    }

    @Test
    public void deposit() throws Exception {
        PayOperations.setPaid(true);
        SPCztBusinessActivity page = open(SPActionType.DEPOSIT, R.id.wifipay_input_amount);
        enter(page, "10", R.id.wifipay_btn_next);
        SPMoneySuccessActivity done = confirm(page);
        done.findViewById(R.id.wifipay_money_success_done).performClick();
        // Tapping done on the success page is expected to set result code 50001 on it.
        assertEquals(50001, shadowOf(done).getResultCode());
    }

    @Test
    public void withdraw() throws Exception {
        PayOperations.setPaid(true);
        SPCztBusinessActivity page = open(SPActionType.WITHDRAW, R.id.wifipay_input_amount);
        enter(page, "10", R.id.wifipay_btn_next);
        confirm(page);
    }

    @Test
    public void transfer() throws Exception {
        PayOperations.setPaid(true);
        SPCztBusinessActivity page = open(SPActionType.TRANSFER, R.id.wifipay_transfer_input_number);
        ((EditText) page.findViewById(R.id.wifipay_transfer_input_number)).setText("13800001111");
        page.findViewById(R.id.wifipay_transfer_number_next).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        SPTransferAmountInputActivity amount = next(page, SPTransferAmountInputActivity.class);
        waitFor(() -> ((TextView) amount.findViewById(R.id.wifipay_transfer_contacts_phone)).length() > 0);
        // The contact line shows the payee's name masked: a two-character name keeps only its last
        // character after one star.
        assertEquals("*四", text(amount.getWindow().getDecorView(), R.id.wifipay_transfer_contacts_info));
        assertEquals(View.VISIBLE, amount.findViewById(R.id.wifipay_click_this_check).getVisibility());
        enter(amount, "10", R.id.wifipay_transfer_btn_confirm);
        confirm(amount);
    }

    @Test
    public void transferConfirmedWithoutAccountInfoGoesToBindCard() throws Exception {
        // With the account query failing, the amount page has no account data. Confirming is then
        // expected to send the user to SPBindCardActivity.
        server.serverError("/query/v3/queryInfos.htm");
        // The payee's name and login are passed in the extras "payeename" and "loginname" instead
        // of coming from a first step.
        Intent intent = new Intent(host, SPTransferAmountInputActivity.class).putExtra("payeename", "李四").putExtra("loginname", "13800001111");
        SPTransferAmountInputActivity amount = Robolectric.buildActivity(SPTransferAmountInputActivity.class, intent).setup().get();
        enter(amount, "10", R.id.wifipay_transfer_btn_confirm);
        assertEquals(SPBindCardActivity.class.getName(), shadowOf(amount).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactRowMasksAnEmailAndAChineseName() {
        SPContactsDetail contact = new SPContactsDetail();
        contact.payeeName = "李四";
        // The part of the address before "@" is expected to become four stars while the domain
        // stays, as the assertion below shows for a two-letter local part.
        contact.payeeLoginName = "ab@qq.com";
        SPTransferContactsAdapter adapter = new SPTransferContactsAdapter(host);
        adapter.refreshAdapter(new ArrayList<>(Collections.singletonList(contact)));
        // With a null convertView the adapter builds a fresh row. The FrameLayout is only a parent
        // for its layout params.
        View row = adapter.getView(0, null, new FrameLayout(host));
        assertEquals("****@qq.com", text(row, R.id.wifipay_item_transfer_number));
        assertEquals("*四", text(row, R.id.wifipay_item_transfer_name));
    }

    /**
     * The transfer's password sheet with a disabled default card, its card picker left with back,
     * and the picker's new-card entry.
     */
    @Test
    public void passwordSheetCards() throws Exception {
        // The balance entry is enabled but not the default. The card entry is the default but
        // disabled. The sheet is expected to show the balance, with "100.00" taken from
        // availableBalance.
        server.register("/query/v3/queryInfos.htm", p -> WalletServer.ok(JSON.parseObject("{availableBalance:'100.00',"
                + "certNo:'1',isSetDigitPwd:'Y',paymentTool:{items:[{paymentType:'BALANCE',desc:'余额',enabled:'Y',isDefault:'N',seqNum:0},"
                + "{paymentType:'CONVENIENCE',cardType:'DR',desc:'工商银行储蓄卡(1234)',enabled:'N',isDefault:'Y',seqNum:1}]}}")));
        SPDepositTransferWithdrawParams params = new SPDepositTransferWithdrawParams();
        params.setType(SPCashierType.TRANSFER.getType());
        params.setmAmount("10");
        Intent intent = new Intent(host, SPCheckPassWordActivity.class).putExtra("payParams", params);
        final SPCheckPassWordActivity sheet = Robolectric.buildActivity(SPCheckPassWordActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) sheet.findViewById(R.id.wifipay_password_product_amount)).length() > 0);
        assertEquals("余额（剩余¥100.00）", text(sheet.getWindow().getDecorView(), R.id.wifipay_card_item_info));

        sheet.findViewById(R.id.wifipay_password_card_container).performClick();
        waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        Intent picker = shadowOf(sheet).getNextStartedActivity();
        // A cancelled pick returns to the sheet, and its cashier root must be visible again.
        shadowOf(sheet).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.wifipay_password_cashier_root).getVisibility());

        sheet.findViewById(R.id.wifipay_password_card_container).performClick();
        waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        picker = shadowOf(sheet).getNextStartedActivity();
        // Result code 2 with a new-card entry under "card_current" makes the sheet animate its
        // container down. The bind card screen opens after that animation.
        shadowOf(sheet).receiveResult(picker, 2, new Intent().putExtra("card_current", SPPayCard.newCard(SPCashierType.CALLAPPPAY.getType())));
        final Animation down = sheet.findViewById(R.id.wifipay_password_cashier_container).getAnimation();
        // SPBindCardActivity is started only once the animation ends, so the check waits for it.
        waitFor(down::hasEnded);
        assertEquals(SPBindCardActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity, the bind card screen, is started after the pick.
        assertNull(shadowOf(sheet).peekNextStartedActivity());
    }

    @Test
    public void depositKeepsThePickedCard() throws Exception {
        ActivityController<SPCztBusinessActivity> controller = start(SPActionType.DEPOSIT, R.id.wifipay_card_item_info);
        SPCztBusinessActivity page = controller.get();
        waitFor(() -> ((TextView) page.findViewById(R.id.wifipay_card_item_info)).length() > 0);
        page.findViewById(R.id.wifipay_card_item).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        // Stopping before the result and restarting after it follows the platform's order, in
        // which the result arrives before the page resumes.
        controller.pause().stop();
        // This screen reads the picked card from the "bankName" extra, with result code 2 as for
        // the sheet's picker.
        shadowOf(page).receiveResult(picker, 2, new Intent().putExtra("bankName", SPPayCard.newCard(SPCashierType.DEPOSIT.getType())));
        controller.restart().resume();
        final Dialog query = ShadowDialog.getLatestDialog();
        // Resuming shows a query dialog. The check waits for it to close, so the picked new card
        // must still be shown after that query ends.
        waitFor(() -> !query.isShowing());
        assertEquals("使用新卡充值", text(page.getWindow().getDecorView(), R.id.wifipay_card_item_info));
    }

    @Test
    public void withdrawLeftWhilePreWithdrawRuns() throws Exception {
        // The latch holds the server's preWithCharge answer until the page has been destroyed.
        final CountDownLatch left = new CountDownLatch(1);
        server.register("/withdraw/v3/preWithCharge.htm", p -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return WalletServer.ok(new JSONObject());
        });
        ActivityController<SPCztBusinessActivity> controller = start(SPActionType.WITHDRAW, R.id.wifipay_input_amount);
        enter(controller.get(), "10", R.id.wifipay_btn_next);
        // The page is destroyed while its request is still waiting on the server.
        controller.pause().stop().destroy();
        left.countDown();
        // Releasing the latch lets the request finish. The test waits until the OkHttp dispatcher
        // has no running calls, then idles the looper so the late callback runs against the
        // destroyed page. The test passes if nothing throws.
        waitFor(() -> SPOkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void depositOfNothingIsRefused() throws Exception {
        SPCztBusinessActivity page = open(SPActionType.DEPOSIT, R.id.wifipay_input_amount);
        // An amount of "0" is expected to show the deposit_input_right toast and to start no
        // activity.
        enter(page, "0", R.id.wifipay_btn_next);
        assertEquals(page.getString(R.string.wifipay_deposit_input_right), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }
}
