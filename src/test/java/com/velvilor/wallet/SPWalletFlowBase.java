/*
 * Gives each wallet flow test a fresh WalletServer, its URL in the "wallet.server.url" system
 * property, a started host activity and a wallet initialized on that host with the theme "blue".
 * After each test it resets PayOperations' paid flag, stops the server, clears the stored
 * certificate and ticket, and clears the "wallet.camera.image" property. waitFor, next and
 * typePassword let subclasses drive screens: poll while running the main looper, open the activity
 * started last, and enter a six-digit password.
 */
package com.velvilor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.api.SPWalletParamCloud;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;
import com.velvilor.wallet.bizbase.other.SPTicketManager;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import walletserver.PayOperations;
import walletserver.WalletServer;

/**
 * The wallet server stand-in and an initialized wallet for the tests of the wallet's flows.
 */
public abstract class SPWalletFlowBase {
    protected WalletServer server;
    protected Activity host;

    @Before
    public void startWallet() throws Exception {
        server = new WalletServer();
        server.start();
        // The URL is in place before the wallet is initialized and before any screen starts.
        System.setProperty("wallet.server.url", server.url());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        initWallet("blue");
        // Also run after init, so no certificate or ticket from an earlier test's server is left
        // when the test body starts.
        forgetServer();
    }

    /**
     * Initializes the wallet as the host does, with the host's theme colour (null: none).
     */
    protected void initWallet(String theme) {
        SPWalletParamCloud param = new SPWalletParamCloud();
        param.appId = "test";
        param.theme = theme;
        // The auth callback answers fixed "uid" and "token", an empty string for every extra
        // property, and false from doAppLogin.
        SPWalletApi.initWallet(host, param, new SPWalletInterface.SPIAppAuthCallback() {
            public String getAppUserId() {
                return "uid";
            }

            public String getAppUserToken() {
                return "token";
            }

            public Object getAppExtraProperty(String key) {
                return "";
            }

            public boolean doAppLogin(Activity activity, SPWalletInterface.SPIAppLoginResultNotify notify) {
                return false;
            }
        });
    }

    @After
    public void stopServer() {
        // The paid flag is set through a static call and would otherwise carry into the next test.
        PayOperations.setPaid(false);
        server.stop();
        forgetServer();
        System.clearProperty("wallet.camera.image");
    }

    /**
     * The SDK keeps a server's certificate and ticket across tests; each test's server has its own.
     */
    private static void forgetServer() {
        // Passing null clears both values.
        SPRSACertManager.getInstance().saveCert(null);
        SPTicketManager.getInstance().setTicketInfo(null);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of running all queued main-looper tasks and sleeping 10 ms, about 15
        // seconds plus the looper work.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a condition met only in the last round still
        // passes.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the screen the activity started last, checking it is the expected one.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the screen started last is exactly the expected class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built and set up from that same intent, so the screen sees the extras its caller put.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void typePassword(SPSafeKeyboard keyboard) {
        // Adds the digits 0 to 5, one addPassword call each.
        for (int i = 0; i < 6; i++) {
            keyboard.addPassword(String.valueOf(i));
        }
    }
}
