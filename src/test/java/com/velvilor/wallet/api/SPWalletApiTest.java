/*
 * Drives SPWalletApi's entry points on the wallet that SPWalletFlowBase initializes and checks the
 * screen each one starts: home, the hybrid browser with its URL and title, and the sign page whose
 * JS bridge results reach the sign callback. It also checks that nothing starts once the
 * initialized flag is off, that wifiStartWalletHome sends an action intent to the host's own
 * package while initWifiPayment only toasts, and that queryServiceAsync ignores the unknown type
 * 99. The last test overlaps two token exchanges and expects only the later user to be told and
 * logged in.
 */
package com.velvilor.wallet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPQueryServiceHelper;
import com.velvilor.wallet.bizbase.helper.SPWalletInitHelper;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPJSBridge;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpUtils;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPWalletApiTest extends SPWalletFlowBase {
    @Test
    public void startWalletHomeForResultOpensHome() {
        // Only the started intent's target is checked, not the request code 7.
        SPWalletApi.startWalletHomeForResult(host, 7);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SPHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void entriesWaitForInitWallet() {
        // Turns the static initialized flag off directly, as if initWallet had not run.
        SPWalletInitHelper.sWalletIsInitialized = false;
        SPWalletApi.startWalletBrowser(host, 9, new SPBrowserParams());
        // No activity at all may be started while the flag is off.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void startWalletBrowserOpensThePageWithItsTitle() {
        SPBrowserParams params = new SPBrowserParams();
        // Robolectric's WebView records the URL without loading it, so the address needs no real
        // page.
        params.setUrl("https://wallet.example/help.html");
        SPWalletApi.startWalletBrowser(host, 9, params);
        Intent next = shadowOf(host).getNextStartedActivity();
        SPHybridActivity page = Robolectric.buildActivity(SPHybridActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.wifipay_hybrid_webview);
        assertEquals("https://wallet.example/help.html", shadowOf(web).getLastLoadedUrl());
        // The page end is delivered by calling the page's WebViewClient directly; the title view
        // must then show the WebView's title.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://wallet.example/help.html");
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.wifipay_title_content)).getText().toString());
    }

    @Test
    public void walletSignPageReportsItsResultToTheSignCallback() throws Exception {
        final List<String> signed = new ArrayList<>();
        // Each outcome is recorded as "success" or "fail" with code and message, in call order.
        SPWalletApi.walletSign(host, "https://wallet.example/sign.html", new SPWalletInterface.SPIWalletSignCallback() {
            public void onSuccess(String code, String msg) { signed.add("success " + code + " " + msg); }
            public void onFail(String code, String msg) { signed.add("fail " + code + " " + msg); }
        });
        // The page is built from the intent walletSign started on host.
        SPHybridActivity page = Robolectric.buildActivity(SPHybridActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The page needs the wallet login, which the host user's token is exchanged for first.
        waitFor(() -> page.findViewById(R.id.wifipay_hybrid_webview) != null);
        WebView web = page.findViewById(R.id.wifipay_hybrid_webview);
        assertEquals("https://wallet.example/sign.html", shadowOf(web).getLastLoadedUrl());
        // The bridge is fetched by its class's simple name, the name it was added to the WebView
        // under.
        SPJSBridge bridge = (SPJSBridge) shadowOf(web).getJavascriptInterface(SPJSBridge.class.getSimpleName());
        // A success and then a failure are both sent; both must reach the callback in that order
        // once the main looper runs.
        bridge.notifyResult("0", "签约成功");
        bridge.notifyResult("1", "签约失败");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 0 签约成功, fail 1 签约失败]", signed.toString());
    }

    @Test
    public void wifiEntriesStayWithTheHost() {
        SPWalletApi.wifiStartWalletHome(host);
        Intent home = shadowOf(host).getNextStartedActivity();
        // The home entry is an action intent limited to the host's package, not a wallet
        // component.
        assertEquals(SPConstants.UNIFIED_HOME_ACTION, home.getAction());
        assertEquals(host.getPackageName(), home.getPackage());

        SPWalletApi.initWifiPayment(host);
        // The initWifiPayment entry only shows this toast text.
        assertEquals("仅钥匙支持唤起'登录页面'", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queryServiceAsyncSendsKnownTypeOnly() throws Exception {
        final List<Object> answers = new ArrayList<>();
        SPWalletInterface.SPIQueryServiceCallback<SPBaseNetResponse> callback = new SPWalletInterface.SPIQueryServiceCallback<SPBaseNetResponse>() {
            public void onQueryStart() { answers.add("start"); }
            public void onQueryFail(SPError error) { answers.add(error); }
            public void onQuerySuccess(SPBaseNetResponse response) { answers.add(response); }
        };
        // Type 99 is unknown, so not even onQueryStart is called and nothing is recorded.
        SPWalletApi.queryServiceAsync("k", "DEFAULT_PAY", 99, Collections.<String, String>emptyMap(), callback);
        assertTrue(answers.isEmpty());

        // With a known type the callback gets onQueryStart first and then the server's answer.
        SPWalletApi.queryServiceAsync("k", "DEFAULT_PAY", SPQueryServiceHelper.QUERYSERVICE_QUERY_REALNAME_PWD,
                Collections.<String, String>emptyMap(), callback);
        // waitFor idles the main looper, so answers posted there are recorded.
        waitFor(() -> answers.size() >= 2);
        assertEquals("start", answers.get(0));
        // The server answers with resultCode "0".
        assertEquals("0", ((SPBaseNetResponse) answers.get(1)).resultCode);
    }

    /** A second user's token exchange started while the first one's is in flight: that second user is told and logged in. */
    @Test
    public void laterTokenExchangeLogsInItsUser() throws Exception {
        final List<String> told = new ArrayList<>();
        SPIAuthService auth = SPModuleServiceManager.getInstance().getAuthService();
        // The first exchange has no listener and is still in flight when the second starts.
        auth.exchangeTokenIfNecessaryWithListener(null, "token-a", "uh-a");
        auth.exchangeTokenIfNecessaryWithListener(new SPIAuthCallback() {
            public void onAuthStart() { }
            public void onAuthSucceed(SPIUser user) { told.add(user.getUhid()); }
            public void onAuthFail(SPError error) { told.add(error.getCode()); }
        }, "token-b", "uh-b");
        // Waits for an answer and for OkHttp's dispatcher to have no running calls, so the first
        // exchange has ended too.
        waitFor(() -> !told.isEmpty() && SPOkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs anything the finished calls posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Only uh-b is reported, the current user is uh-b, and no third-party login is left in
        // progress.
        assertEquals("[uh-b]", told.toString());
        assertEquals("uh-b", auth.getUserInfo().getUhid());
        assertFalse(auth.isInThirdLoginProgress());
    }
}
