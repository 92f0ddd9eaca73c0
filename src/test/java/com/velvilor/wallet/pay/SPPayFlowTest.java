package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvilor.wallet.bizbase.other.SPRSACertManager;

import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import walletserver.PayOperations;

@RunWith(RobolectricTestRunner.class)
public class SPPayFlowTest extends SPWalletFlowBase {
    private final int[] code = {Integer.MIN_VALUE};

    private SPPassWordActivity startPay() throws Exception {
        assertTrue(SPWalletApi.startPay(host, "{\"prepayId\":\"P1\",\"mchId\":\"M1\"}", true, (c, msg, values) -> code[0] = c));
        final SPPassWordActivity cashier = next(host, SPPassWordActivity.class);
        waitFor(() -> "¥10.00".equals(((TextView) cashier.findViewById(R.id.wifipay_pay_product_amount)).getText().toString())
                && ((TextView) cashier.findViewById(R.id.wifipay_pay_card_info)).length() > 0);
        return cashier;
    }

    @Test
    public void payIsUnpaidByDefault() throws Exception {
        SPPassWordActivity cashier = startPay();
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(-1, code[0]);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void paidPaymentReportsSuccess() throws Exception {
        PayOperations.setPaid(true);
        SPPassWordActivity cashier = startPay();
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> code[0] == 0);
    }

    @Test
    public void passwordThatCannotBeEncryptedShowsTheCryptoError() throws Exception {
        SPPassWordActivity cashier = startPay();
        // No certificate to encrypt the password with.
        SPRSACertManager.getInstance().saveCert(null);
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wifipay_alert_message) != null);
        assertEquals(cashier.getString(R.string.wifipay_pwd_crypto_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wifipay_alert_message)).getText().toString());
    }

    @Test
    public void closingTheCashierCancels() throws Exception {
        startPay().onBackPressed();
        assertEquals(-3, code[0]);
    }
}
