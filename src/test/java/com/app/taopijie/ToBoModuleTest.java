/*
 * Drives ToBoModule's plug-in entry points against the wallet that SPWalletFlowBase initializes,
 * with a fake IWebview whose evalJS records every script the module sends back. The wallet call
 * must answer its callback at once and open the home screen showing the server's balance. The pay
 * call must reach the password cashier and, after six digits are typed, answer "1" or "0"
 * depending on PayOperations.setPaid; a truncated order string must throw JSONException.
 */
package com.app.taopijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;

import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import walletserver.PayOperations;

@RunWith(RobolectricTestRunner.class)
public class ToBoModuleTest extends SPWalletFlowBase {
    private final List<String> scripts = new ArrayList<>();
    private final ToBoModule module = new ToBoModule();
    /**
     * getActivity returns the base class's host, so screens the module starts are queued on host
     * and next(host, ...) can open them.
     */
    private final IWebview page = new IWebview() {
        public Activity getActivity() {
            return host;
        }

        public void evalJS(String script) {
            scripts.add(script);
        }
    };

    /**
     * The fixed positions the module is called with: callback id, app id, uh id, token, an empty
     * string and 1; the pay calls append the order JSON after them as the seventh element.
     */
    private JSONArray args(String callbackId) {
        return new JSONArray().put(callbackId).put("app1").put("uh1").put("token1").put("").put(1);
    }

    @Test
    public void walletFunctionOpensHomeWithTheServersBalance() throws Exception {
        module.PluginToWalletFunction(page, args("cb1"));
        // The callback script is already recorded right after the call, before the home screen
        // exists.
        assertTrue(scripts.get(0).startsWith("callback('cb1'"));
        SPHomeActivity home = next(host, SPHomeActivity.class);
        TextView balance = home.findViewById(R.id.wifipay_home_head_content_balance);
        waitFor(() -> "\u00a5 100.00".contentEquals(balance.getText()));
    }

    private void pay(String expected) throws Exception {
        // In the runtime string every quote keeps a backslash before it, so the order reaches the
        // module in that escaped form with prepayId P1 and mchId M1.
        module.PluginToPayFunction(page, args("cb2").put("{\\\"prepayId\\\":\\\"P1\\\",\\\"mchId\\\":\\\"M1\\\"}"));
        SPPassWordActivity cashier = next(host, SPPassWordActivity.class);
        // Typing waits until both the 10.00 amount and a non-empty card line are shown on the
        // cashier.
        waitFor(() -> "¥10.00".contentEquals(((TextView) cashier.findViewById(R.id.wifipay_pay_product_amount)).getText())
                && ((TextView) cashier.findViewById(R.id.wifipay_pay_card_info)).length() > 0);
        // Enters the digits 0 to 5 on the cashier's keyboard.
        typePassword(cashier.findViewById(R.id.wifipay_pay_password_keyboard));
        // The answer script arrives asynchronously after the password is entered.
        waitFor(() -> !scripts.isEmpty());
        // The second argument carries the pay status: "1" by default and "0" after
        // PayOperations.setPaid(true); the base resets the flag after each test.
        assertEquals("callback('cb2', '" + expected + "', 1, false);", scripts.get(0));
    }

    @Test
    public void payFunctionReportsUnpaidAsOne() throws Exception {
        pay("1");
    }

    @Test
    public void payFunctionReportsPaidAsZero() throws Exception {
        PayOperations.setPaid(true);
        pay("0");
    }

    @Test(expected = JSONException.class)
    public void payFunctionFailsOnABrokenOrder() throws Exception {
        // The order text ends right after the first key's colon, so parsing it throws
        // JSONException out of the call.
        module.PluginToPayFunction(page, args("cb3").put("{\\\"prepayId\\\":"));
    }
}
