/*
 * Tests SPWalletApi against host interfaces built as dynamic proxies, which record each method
 * name asked and answer "v-" plus that name, or false for boolean methods. Setup starts a
 * WalletServer, points "wallet.server.url" at it and initializes the wallet with such a proxy as
 * the auth callback. The tests check that init asks for the user id and token, that logout clears
 * the stored user and calls deleteToken on the server, that finishAllWalletPages finishes
 * SPBaseActivity pages but not the host, that injected services answer through
 * SPHostAppServiceProxy, and that setLogcat gates SPLog.
 */
package com.velvilor.wallet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPWalletApiHostTest {
    private WalletServer server;
    private Activity host;
    /**
     * Shared by all proxies of one test, so it holds calls from the auth callback and any injected
     * service alike.
     */
    private final List<String> asked = new ArrayList<>();

    /** What a host app hands in: every method answers "v-" + its name (false for booleans). */
    @SuppressWarnings("unchecked")
    private <T> T host(Class<T> type) {
        // The handler gets the proxy, the method and the arguments; only the method is used.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            asked.add(m.getName());
            // Any method whose return type is not boolean gets the String, for example getDhid
            // answers "v-getDhid".
            return m.getReturnType() == boolean.class ? false : "v-" + m.getName();
        });
    }

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        server.start();
        System.setProperty("wallet.server.url", server.url());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SPWalletParamCloud param = new SPWalletParamCloud();
        param.appId = "TEST";
        SPWalletApi.initWallet(host, param, host(SPWalletInterface.SPIAppAuthCallback.class));
    }

    @After
    public void tearDown() throws Exception {
        // Lets the answers of the requests this test started reach their callbacks here.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        server.stop();
    }

    @Test
    public void initWalletHandsTheLoginCallbackToTheAuthService() {
        // initWallet alone must leave the auth service with valid auth info, and the proxy must
        // have been asked for both id and token.
        assertTrue(SPModuleServiceManager.getInstance().getAuthService().isAppContainValidAuthInfo());
        assertTrue(asked.contains("getAppUserId") && asked.contains("getAppUserToken"));
    }

    @Test
    public void logoutWalletDeletesTheTokenOnTheServer() throws Exception {
        CountDownLatch deleted = new CountDownLatch(1);
        // The handler counts the latch down and answers with WalletServer.ok(null).
        server.register("/v3/deleteToken.htm", params -> {
            deleted.countDown();
            return WalletServer.ok(null);
        });
        // A stored user with a current tokenTimestamp; after the reset below the auth service
        // reports it as logged in.
        SPStoreFactory.globalStore().set("KEY_CURRENT_USER", "{\"outToken\":\"o\",\"uhid\":\"u\",\"thirdToken\":\"t\",\"tokenTimestamp\":"
                + System.currentTimeMillis() + "}");
        SPModuleServiceManager.getInstance().resetDemoAuthService();
        assertTrue(SPModuleServiceManager.getInstance().getAuthService().isLogin());

        SPWalletApi.logoutWallet();

        // logoutWallet logs out at once; the server call is awaited separately below.
        assertFalse(SPModuleServiceManager.getInstance().getAuthService().isLogin());
        // The stored user is left as an empty string rather than removed.
        assertEquals("", SPStoreFactory.globalStore().get("KEY_CURRENT_USER"));
        // Up to 50 rounds of idling the main looper and waiting 100 ms, about 5 seconds for the
        // deleteToken request.
        for (int i = 0; i < 50 && deleted.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            deleted.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, deleted.getCount());
    }

    @Test
    public void finishAllWalletPagesFinishesOnlyWalletPages() {
        // A bare SPBaseActivity is the wallet page here.
        SPBaseActivity page = Robolectric.buildActivity(SPBaseActivity.class).setup().get();
        SPWalletApi.finishAllWalletPages();
        assertTrue(page.isFinishing());
        // The host is a plain Activity, so it must stay open.
        assertFalse(host.isFinishing());
    }

    @Test
    public void injectedHostServicesAnswerForTheWallet() {
        SPWalletApi.injectAppInfoProvider(host(SPWalletInterface.SPIAppInfoProvider.class));
        SPWalletApi.injectZenmenAppService(host(SPWalletInterface.SPIZenmenAppService.class));
        // Each value is a proxy answer, so the name after "v-" shows which host method the getter
        // called.
        assertEquals("v-getDhid", SPHostAppServiceProxy.getInstance().getDhid());
        assertEquals("v-getMapProvider", SPHostAppServiceProxy.getInstance().getMapProvider());
    }

    @Test
    public void setLogcatTurnsWalletLogsOnAndOff() {
        // With logs off the "hidden" line must not reach the log, so the tag holds exactly the
        // "shown" line.
        SPWalletApi.setLogcat(false);
        com.velvilor.core.appertizers.SPLog.d("T", "hidden");
        SPWalletApi.setLogcat(true);
        com.velvilor.core.appertizers.SPLog.d("T", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        assertEquals("shown", ShadowLog.getLogsForTag("T").get(0).msg);
    }
}
