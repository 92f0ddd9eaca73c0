package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpUtils;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.pay.ui.SPSecretFreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import walletserver.PayOperations;
import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPPayFlowTest extends SPWalletFlowBase {
    /**
     * Integer.MIN_VALUE means no callback has reported yet. JUnit builds a new test instance for
     * each test method, so every test starts out unreported.
     */
    private final int[] code = {Integer.MIN_VALUE};

    private SPPassWordActivity startPay() throws Exception {
        // Starts the default order P1 with a callback that only keeps the result code.
        return startPay("P1", (c, msg, values) -> code[0] = c);
    }

    private SPPassWordActivity startPay(String prepayId, SPWalletInterface.SPIGenericResultCallback callback) throws Exception {
        // The order text is built by concatenation, so prepayId "P2" gives
        // {"prepayId":"P2","mchId":"M1"}. The assertion requires startPay to accept the request
        // before any cashier is looked for.
        assertTrue(SPWalletApi.startPay(host, "{\"prepayId\":\"" + prepayId + "\",\"mchId\":\"M1\"}", true, callback));
        return shown(next(host, SPPassWordActivity.class));
    }

    /** The cashier once it shows the order's amount and the card it pays with. */
    private SPPassWordActivity shown(final SPPassWordActivity cashier) throws Exception {
        waitFor(() -> "¥10.00".equals(((TextView) cashier.findViewById(R.id.wifipay_pay_product_amount)).getText().toString())
                && ((TextView) cashier.findViewById(R.id.wifipay_pay_card_info)).length() > 0);
        return cashier;
    }

    @Test
    public void payIsUnpaidByDefault() throws Exception {
        SPPassWordActivity cashier = startPay();
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        // Waits for any result, since the expected code is checked afterwards.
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

    /** A second payment started while the first cashier is still open: each cashier reports its own order. */
    @Test
    public void twoPaymentsReportToTheirOwnCallbacks() throws Exception {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        SPPassWordActivity one = startPay("P1", (c, msg, values) -> first.add(msg));
        // The second callback records the code together with the prepayId taken from the reported
        // values, for example "-1 P2".
        SPPassWordActivity two = startPay("P2", (c, msg, values) -> second.add(c + " " + values.get("prepayId")));
        // Backs out of the first cashier while the second is still open. The first callback must
        // get only the cancel message, and the second must get only its own order P2.
        one.onBackPressed();
        typePassword(two.findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> !second.isEmpty());
        assertEquals("[用户取消]", first.toString());
        assertEquals("[-1 P2]", second.toString());
    }

    @Test
    public void passwordThatCannotBeEncryptedShowsTheCryptoError() throws Exception {
        SPPassWordActivity cashier = startPay();
        // No certificate to encrypt the password with.
        SPRSACertManager.getInstance().saveCert(null);
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        // Waits until the most recent dialog Robolectric recorded holds a message view, which is
        // the alert raised by the failed encryption.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wifipay_alert_message) != null);
        assertEquals(cashier.getString(R.string.wifipay_pwd_crypto_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wifipay_alert_message)).getText().toString());
    }

    @Test
    public void deprecatedStartPayPaysTheGivenOrder() throws Exception {
        // The deprecated overload takes a parsed PreOrderRespone instead of JSON text. Here the
        // order is P2 from merchant M2.
        PreOrderRespone order = new Gson().fromJson("{\"prepayId\":\"P2\",\"mchId\":\"M2\",\"outTradeNo\":\"T2\"}", PreOrderRespone.class);
        final Map<String, Object> reported = new HashMap<>();
        assertTrue(SPWalletApi.startPay(host, order, (c, msg, values) -> { reported.putAll(values); code[0] = c; }));
        typePassword(shown(next(host, SPPassWordActivity.class)).findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(-1, code[0]);
        // The reported prepayId must be the given order's P2, not the default P1.
        assertEquals("P2", reported.get("prepayId"));
    }

    @Test
    public void passwordFreeContractComesBeforeTheCashier() throws Exception {
        // The authorize answer asks for the password-free contract. Its amount of 1000 is what
        // lets shown find ¥10.00 on the confirmed cashier later.
        server.register("/payment/v3/unifiedpay/authorize.htm", params -> {
            JSONObject cashier = new JSONObject();
            cashier.put("body", "商品");
            cashier.put("actPaymentAmount", "1000");
            cashier.put("showWithoutPayPwdContract", true);
            return WalletServer.ok(cashier);
        });
        assertTrue(SPWalletApi.startPay(host, "{\"prepayId\":\"P1\",\"mchId\":\"M1\"}", true, (c, msg, values) -> code[0] = c));
        SPPassWordActivity cashier = next(host, SPPassWordActivity.class);
        // The first cashier finishes itself and hands over to the contract page instead of asking
        // for a password.
        waitFor(cashier::isFinishing);
        SPSecretFreeActivity contract = next(cashier, SPSecretFreeActivity.class);
        // The contract page receives the order under the extra "secret_prepay_RESPONE".
        assertEquals("P1", ((PreOrderRespone) contract.getIntent().getSerializableExtra("secret_prepay_RESPONE")).getPrepayId());
        contract.findViewById(R.id.wifipay_btn_confirm).performClick();
        SPPassWordActivity confirmed = shown(next(contract, SPPassWordActivity.class));
        // Opening the contract and confirming it report nothing, so the payment is still open.
        assertEquals(Integer.MIN_VALUE, code[0]);
        confirmed.onBackPressed();
        assertEquals(-3, code[0]);
    }

    @Test
    public void closingTheCashierCancels() throws Exception {
        startPay().onBackPressed();
        // Checked with no wait, so the cancel must be reported during onBackPressed itself.
        assertEquals(-3, code[0]);
    }

    /** An order text that holds no order ends the payment with an error. */
    @Test
    public void blankOrderFails() throws Exception {
        // A text of one space still makes startPay return true and start a cashier.
        assertTrue(SPWalletApi.startPay(host, " ", true, (c, msg, values) -> code[0] = c));
        next(host, SPPassWordActivity.class);
        // The -1 is checked right after the cashier is taken, with no wait.
        assertEquals(-1, code[0]);
    }

    /** A cashier answer without its order object leaves the cashier open, and closing it cancels. */
    @Test
    public void cashierAnswerWithoutOrderCanBeClosed() throws Exception {
        final boolean[] asked = {false};
        // The authorize answer succeeds but carries no data. asked is set on the server's thread
        // when the request arrives.
        server.register("/payment/v3/unifiedpay/authorize.htm", params -> {
            asked[0] = true;
            return WalletServer.ok(null);
        });
        assertTrue(SPWalletApi.startPay(host, "{\"prepayId\":\"P1\",\"mchId\":\"M1\"}", true, (c, msg, values) -> code[0] = c));
        SPPassWordActivity cashier = next(host, SPPassWordActivity.class);
        // Waits until the request has been seen and OkHttp has no call still running, so the empty
        // answer has been handled.
        waitFor(() -> asked[0] && SPOkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs whatever the answer posted to the main thread before the back press.
        shadowOf(Looper.getMainLooper()).idle();
        cashier.onBackPressed();
        assertEquals(-3, code[0]);
    }

    /** The password typed before the user's cards have loaded pays without a chosen card. */
    @Test
    public void passwordTypedBeforeTheCardsLoadPays() throws Exception {
        // Holds the cards query open for up to 15 seconds, so the card line stays empty while the
        // password is typed.
        final CountDownLatch cards = new CountDownLatch(1);
        server.register("/query/v3/queryInfos.htm", params -> {
            try {
                cards.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Puts the interrupt flag back, because catching the exception clears it.
                Thread.currentThread().interrupt();
            }
            return WalletServer.ok(null);
        });
        assertTrue(SPWalletApi.startPay(host, "{\"prepayId\":\"P1\",\"mchId\":\"M1\"}", true, (c, msg, values) -> code[0] = c));
        SPPassWordActivity cashier = next(host, SPPassWordActivity.class);
        // Waits only for the amount, not the card line, so this check does not use shown.
        waitFor(() -> "¥10.00".equals(((TextView) cashier.findViewById(R.id.wifipay_pay_product_amount)).getText().toString()));
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        // Releases the held cards query once the result is in, so its server thread does not sit
        // out the 15 seconds.
        cards.countDown();
        assertEquals(-1, code[0]);
    }
}
