/*
 * Follows one click event from SPAutoTrackApi into the DatabaseHelper store and out to a local
 * WalletServer. The range JSON makes a click on any widget of an "Activity" page a ControlClick
 * with upload level 2, and the new row in table 2 must carry the orderNo property added on the
 * activity. Only after the row is checked is the server's URL set and an upload triggered, after
 * which table 2 must drain to zero rows.
 */
package com.velvilor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.analytics.api.SPTrackOption;
import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.analytics.data.DatabaseHelper;
import com.velvilor.analytics.data.EventData;
import com.velvilor.core.other.SPContextProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPTrackApiTest {

    private WalletServer server;

    @After
    public void tearDown() {
        // The property is cleared so later tests do not keep the URL of a server stopped here.
        System.clearProperty("wallet.server.url");
        if (server != null) server.stop();
    }

    @Test
    public void clickEventIsStoredInRoomAndUploadedOnTrigger() throws Exception {
        server = new WalletServer();
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        SPContextProvider.getInstance().attachContext(app);
        // The host inits the wallet, and with it tracking, on every plug-in call.
        SPTrackApi.initTrack(app, new SPTrackOption());
        // Calling initTrack a second time must not register a second connectivity receiver;
        // exactly one is expected.
        SPTrackApi.initTrack(app, new SPTrackOption());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).size());
        SPTrackApi.setTrackRangeJson("[{\"pageId\":\"Activity\",\"widgetId\":\"*\",\"eventId\":\"ControlClick\",\"uploadLevel\":2}]");
        SPTrackApi.setTrackStrategyJson("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPTrackApi.addBizProperty(activity, "orderNo", "A1");

        final DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Counting from the current total keeps the check valid if rows from earlier tests are
        // still stored.
        int before = read(() -> db.getCount(2));
        SPAutoTrackApi.trackViewOnClick(new Button(activity));
        awaitCount(db, 2, before + 1);
        List<EventData> rows = read(() -> db.generateDataString(50, "2"));
        // The last row returned is taken as the newest, the click just tracked.
        JSONObject click = new JSONObject(rows.get(rows.size() - 1).getEventMessage());
        assertEquals("ControlClick", click.getString("eventType"));
        assertEquals("A1", click.getJSONObject("bizExtraProps").getString("orderNo"));

        // The server URL is set only now, right before the upload is triggered.
        System.setProperty("wallet.server.url", server.url());
        SPTrackApi.triggerTrackDataUpload();
        // Waits until table 2 holds no rows after the upload.
        awaitCount(db, 2, 0);
    }

    /** Room refuses the main thread, so the store is read on another one. */
    private static <T> T read(Callable<T> query) throws Exception {
        // A new single-thread executor per call; get blocks until the query finishes and rethrows
        // its failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static void awaitCount(final DatabaseHelper db, final int table, int expected) throws Exception {
        // -1 never equals a row count, so the loop reads at least once; 200 rounds of 20 ms give
        // about 4 seconds.
        int count = -1;
        for (int i = 0; i < 200 && count != expected; i++) {
            Thread.sleep(20);
            count = read(() -> db.getCount(table));
        }
        // The message shows the last count read, so a failure tells how far the table got.
        assertTrue("rows in table " + table + ": " + count, count == expected);
    }
}
