/*
 * Runs the host side of three modules in one Robolectric test and prints every answer. A bare
 * Activity stands as host: the Weex modules get it through a WXSDKInstance, and ToBoModule gets it
 * through a stub IWebview, so activities they start from it are queued on its shadow. opened takes
 * those intents in order, so it must follow each call that starts a page. WalletServer is started
 * and its url is put in wallet.server.url before the ToBoModule calls; SPTrackDataApi reads that
 * same property for uploads.
 */
package com.app.taopijie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbevan.android.yunpay.YunPayWXModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.unionpay.UPPayAssistEx;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;

import io.dcloud.common.DHInterface.IWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import walletserver.WalletServer;

/**
 * The start: does the uni-app host's part under Robolectric. It creates a host activity,
 * hands each module a call as uni-app would, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * The label is built before the module call, so it records the arguments as they were then,
     * even though params changes afterwards.
     */
    private static JSCallback print(String call) {
        return data -> System.out.println(call + " -> callback " + data);
    }

    /** Lets the main looper run the SDK's answers for a while. */
    private static void run(int millis) throws InterruptedException {
        // millis / 20 rounds down: run(3000) gives 150 rounds and run(100) gives 5. Each round
        // runs the tasks posted to the main looper, then sleeps so background threads can post
        // more.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Opens the activity the host started last and prints what it shows. */
    private static Activity opened(Activity host) throws InterruptedException {
        // Each call consumes one started intent. With none left the intent is null, and the next
        // lines fail.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        run(3000);
        StringBuilder shown = new StringBuilder();
        texts(page.getWindow().getDecorView(), shown);
        System.out.println("started " + intent.getComponent().getClassName() + ", showing" + shown);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started class must be on the test classpath; a missing one fails the test as an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        KjWeixinPayModule weixin = new KjWeixinPayModule();
        weixin.mWXSDKInstance = new WXSDKInstance(host);
        JSONObject params = new JSONObject();
        params.put("appId", "wx0123456789abcdef");
        params.put("path", "pages/index/index");
        params.put("userName", "gh_0123456789ab");
        weixin.open(params, print("KjWeixinPayModule.open " + params));
        params.remove("userName");
        // Repeats the call without userName, so the output shows both answers.
        weixin.open(params, print("KjWeixinPayModule.open " + params));

        YunPayWXModule yunPay = new YunPayWXModule();
        yunPay.mWXSDKInstance = new WXSDKInstance(host);
        JSONObject order = new JSONObject();
        order.put("title", "201901011200000000001");
        yunPay.show(order, print("YunPayWXModule.show " + order));
        for (String result : new String[]{"success", "fail", "cancel"}) {
            // Each round feeds one pay_result back as an activity result. The toast printed is the
            // latest one shown, so a round that shows none prints an earlier toast's text, or null
            // if no toast was shown yet.
            yunPay.onActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
            System.out.println("YunPayWXModule.onActivityResult pay_result=" + result + " -> toast " + ShadowToast.getTextOfLatestToast());
        }

        WalletServer server = new WalletServer();
        server.start();
        System.setProperty("wallet.server.url", server.url());
        // The stub gives the module the host activity and prints each script it would run in the
        // page.
        IWebview page = new IWebview() {
            public Activity getActivity() {
                return host;
            }

            public void evalJS(String script) {
                System.out.println("JS callback " + script);
            }
        };
        ToBoModule tobo = new ToBoModule();
        org.json.JSONArray wallet = new org.json.JSONArray().put("cb-wallet").put("wallet-app").put("uh-1001")
                .put("token-1001").put("{\\\"name\\\":\\\"张三\\\"}").put(1);
        System.out.println("ToBoModule.PluginToWalletFunction " + wallet);
        tobo.PluginToWalletFunction(page, wallet);
        opened(host);

        // Copies wallet by reparsing its text, so wallet stays as it is. Element 0 becomes cb-pay,
        // and a seventh element is appended at index 6.
        org.json.JSONArray pay = new org.json.JSONArray(wallet.toString()).put(0, "cb-pay")
                .put("{\\\"prepayId\\\":\\\"wx-prepay-1\\\",\\\"mchId\\\":\\\"10001\\\"}");
        System.out.println("ToBoModule.PluginToPayFunction " + pay);
        tobo.PluginToPayFunction(page, pay);
        Activity cashier = opened(host);
        // Waits for the card info as long as the tests' waitFor does, then goes on without it.
        TextView cardInfo = cashier.findViewById(R.id.wifipay_pay_card_info);
        // Up to 150 rounds of run(100), about 15 seconds of 20 ms sleeps, stopping as soon as the
        // text is non-empty.
        for (int i = 0; i < 150 && cardInfo.length() == 0; i++) run(100);
        if (cardInfo.length() == 0) System.out.println("the cashier shows no card info");
        SPSafeKeyboard keyboard = cashier.findViewById(R.id.wifipay_pay_password_keyboard);
        // Enters the digits 1 to 6 one at a time, as key presses would.
        for (int i = 1; i <= 6; i++) keyboard.addPassword(String.valueOf(i));
        System.out.println("typed the six-digit password");
        run(3000);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());

        // Index 6 now holds JSON text that is cut short, so the call is expected to throw
        // org.json.JSONException. Catching it lets server.stop still run.
        pay.put(6, "{\\\"prepayId\\\":");
        System.out.println("ToBoModule.PluginToPayFunction " + pay);
        try {
            tobo.PluginToPayFunction(page, pay);
        } catch (org.json.JSONException e) {
            System.out.println("fails: " + e);
        }
        server.stop();
    }
}
