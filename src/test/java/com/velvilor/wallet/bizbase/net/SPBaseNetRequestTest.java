/*
 * Sends SPQueryInfoReq to a local WalletServer and checks the callback order and the error code
 * for each kind of failure. setUp starts a fresh server for each test and publishes its address in
 * the wallet.server.url property. It also attaches the application context, sets the wallet params
 * and clears the stored certificate and ticket. send() appends one entry per callback to events
 * and polls until "after" arrives. Each test registers a handler, breaks the server or stops it
 * before sending.
 */
package com.velvilor.wallet.bizbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.api.SPWalletParamCloud;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;
import com.velvilor.wallet.bizbase.other.SPTicketManager;
import com.velvilor.wallet.bizbase.request.SPQueryInfoReq;
import com.velvilor.wallet.bizbase.response.SPQueryRNInfoResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPBaseNetRequestTest {
    /**
     * Tests register handlers and server errors on this path, the one SPQueryInfoReq is expected
     * to reach.
     */
    private static final String PATH = "/query/v2/queryInfos.htm";
    private WalletServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        server.start();
        System.setProperty("wallet.server.url", server.url());
        SPContextProvider.getInstance().attachContext(RuntimeEnvironment.getApplication());
        SPHostAppInfoHelper.setWalletParam(new SPWalletParamCloud());
        // The SDK keeps its certificate and ticket across tests; each test's server has its own.
        SPRSACertManager.getInstance().saveCert(null);
        SPTicketManager.getInstance().setTicketInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the stopped server's address from reaching the next test.
        System.clearProperty("wallet.server.url");
    }

    /** Sends an SPQueryInfoReq as the bind card screen does and waits for onAfter. */
    private List<String> send() throws InterruptedException {
        SPQueryInfoReq req = new SPQueryInfoReq();
        // reqTime is taken from the current clock for each call, so two requests never reuse the
        // same value unless sent within one millisecond.
        req.addParam("reqTime", String.valueOf(System.currentTimeMillis()));
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPQueryRNInfoResp>() {
            @Override
            public void onBefore(Object tag) {
                events.add("before");
            }

            @Override
            public void onSuccess(SPQueryRNInfoResp resp, Object tag) {
                // The resultCode and resultObject.trueName values are folded into the event, so
                // the assertion checks parsing and order in one comparison.
                events.add("success " + resp.resultCode + " " + resp.resultObject.trueName);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                events.add("fail " + error.getCode());
                return true;
            }

            @Override
            public void onAfter(Object tag) {
                events.add("after");
            }
        });
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds. Each round idles the main
        // looper so callbacks posted there run. If "after" never arrives, the list is returned as
        // is and the comparison fails, showing the events that did arrive.
        for (int i = 0; i < 500 && !events.contains("after"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // events is not cleared here, so a second send() in the same test appends to the first
        // call's events unless the caller clears them.
        return events;
    }

    @Test
    public void requestComesBackParsedWithCallbacksInOrder() throws Exception {
        server.register(PATH, params -> {
            JSONObject info = new JSONObject();
            info.put("trueName", "张三");
            return WalletServer.ok(info);
        });
        // Exactly three events in this order: before, then success with resultCode 0 and the name
        // from the handler, then after.
        assertEquals(Arrays.asList("before", "success 0 张三", "after"), send());
        // On its way the request fetched the certificate it was encrypted with and a ticket.
        assertTrue(SPRSACertManager.isCertExist());
        assertTrue(SPTicketManager.getInstance().isTicketValid());
    }

    @Test
    public void requestWithAWrongMacIsRefused() throws Exception {
        // This first exchange only obtains a certificate and a ticket, and its events are
        // discarded.
        send();
        events.clear();
        // Only the stored ticket's salt is changed. The next request is then expected to be
        // refused with MAC_ERROR while onBefore and onAfter still run.
        SPTicketManager.getInstance().getTicketInfo().salt = "not the ticket's salt";
        assertEquals(Arrays.asList("before", "fail MAC_ERROR", "after"), send());
    }

    @Test
    public void serverErrorFails() throws Exception {
        server.serverError(PATH);
        // A server error on the path is reported as SPNetHelper.ERROR_CODE_SERVER rather than as
        // the answer's own code.
        assertEquals(Arrays.asList("before", "fail " + SPNetHelper.ERROR_CODE_SERVER, "after"), send());
    }

    @Test
    public void unsuccessfulAnswerFailsWithItsCode() throws Exception {
        // The server's own failure code, "1002", reaches onFail unchanged.
        server.register(PATH, params -> WalletServer.fail("1002", "no real name"));
        assertEquals(Arrays.asList("before", "fail 1002", "after"), send());
    }

    @Test
    public void brokenAnswerFails() throws Exception {
        server.register(PATH, params -> {
            JSONObject answer = WalletServer.ok(null);
            // resultCode is replaced by an object, so the answer cannot be parsed into
            // SPQueryRNInfoResp. It is expected to fail with ERROR_CODE_PARSE.
            answer.put("resultCode", new JSONObject());
            return answer;
        });
        assertEquals(Arrays.asList("before", "fail " + SPNetHelper.ERROR_CODE_PARSE, "after"), send());
    }

    @Test
    public void noServerFails() throws Exception {
        // The server is stopped before sending, so the connection fails with ERROR_CODE_NETWORK.
        // tearDown stops it again afterwards.
        server.stop();
        assertEquals(Arrays.asList("before", "fail " + SPNetHelper.ERROR_CODE_NETWORK, "after"), send());
    }
}
