package com.velvilor.wallet.charge_transfer_withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;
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
import org.robolectric.shadows.ShadowToast;

import walletserver.PayOperations;

@RunWith(RobolectricTestRunner.class)
public class SPCztFlowTest extends SPWalletFlowBase {

    /**
     * The home page's entry for the action, once its page shows the view.
     */
    private SPCztBusinessActivity open(SPActionType action, int view) throws Exception {
        Intent intent = new Intent(host, SPCztBusinessActivity.class).setAction(action.getAction());
        final SPCztBusinessActivity page = Robolectric.buildActivity(SPCztBusinessActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(view) != null);
        return page;
    }

    /**
     * Enters the amount (on a page that has the user's payment tools) and taps the button.
     */
    private static void enter(final Activity page, String amount, int button) throws Exception {
        waitFor(() -> ((TextView) page.findViewById(R.id.wifipay_card_item_info)) == null
                || ((TextView) page.findViewById(R.id.wifipay_card_item_info)).length() > 0);
        ((EditText) page.findViewById(R.id.wifipay_input_amount)).setText(amount);
        page.findViewById(button).performClick();
    }

    /**
     * Confirms with the password on the sheet the page opened; the success page shows the amount.
     */
    private static SPMoneySuccessActivity confirm(Activity page) throws Exception {
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        final SPCheckPassWordActivity sheet = next(page, SPCheckPassWordActivity.class);
        waitFor(() -> ((TextView) sheet.findViewById(R.id.wifipay_password_product_amount)).length() > 0);
        typePassword(sheet.findViewById(R.id.wifipay_password_keyboard));
        waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        SPMoneySuccessActivity done = next(sheet, SPMoneySuccessActivity.class);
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
        enter(amount, "10", R.id.wifipay_transfer_btn_confirm);
        confirm(amount);
    }

    @Test
    public void depositOfNothingIsRefused() throws Exception {
        SPCztBusinessActivity page = open(SPActionType.DEPOSIT, R.id.wifipay_input_amount);
        enter(page, "0", R.id.wifipay_btn_next);
        assertEquals(page.getString(R.string.wifipay_deposit_input_right), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }
}
