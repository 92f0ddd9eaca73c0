package com.velvilor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.analytics.api.SPTrackOption;
import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.analytics.data.DatabaseHelper;
import com.velvilor.core.other.SPContextProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SPTrackApiTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("wallet.server.url");
        if (server != null) server.stop(0);
    }

    @Test
    public void clickEventIsStoredInRoomAndUploadedOnTrigger() throws Exception {
        final List<String> uploads = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track/v3/upload.htm", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        SPContextProvider.getInstance().attachContext(app);
        SPTrackApi.initTrack(app, new SPTrackOption());
        SPTrackApi.setTrackRangeJson("[{\"pageId\":\"Activity\",\"widgetId\":\"*\",\"eventId\":\"ControlClick\",\"uploadLevel\":2}]");
        SPTrackApi.setTrackStrategyJson("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPTrackApi.addBizProperty(activity, "orderNo", "A1");

        final DatabaseHelper db = DatabaseHelper.getInstance(app);
        int before = count(db, 2);
        SPAutoTrackApi.trackViewOnClick(new Button(activity));
        awaitCount(db, 2, before + 1);

        System.setProperty("wallet.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        SPTrackApi.triggerTrackDataUpload();
        awaitCount(db, 2, 0);

        JSONObject click = null;
        for (String upload : uploads) {
            JSONArray events = new JSONArray(upload);
            for (int i = 0; i < events.length(); i++) {
                if ("ControlClick".equals(events.getJSONObject(i).getString("eventType"))) click = events.getJSONObject(i);
            }
        }
        assertEquals("A1", click.getJSONObject("bizExtraProps").getString("orderNo"));
    }

    private static int count(final DatabaseHelper db, final int table) throws Exception {
        return Executors.newSingleThreadExecutor().submit((Callable<Integer>) () -> db.getCount(table)).get();
    }

    /** Room refuses the main thread, so the count is read on another one. */
    private static void awaitCount(final DatabaseHelper db, final int table, int expected) throws Exception {
        int count = -1;
        for (int i = 0; i < 200 && count != expected; i++) {
            Thread.sleep(20);
            count = count(db, table);
        }
        assertTrue("rows in table " + table + ": " + count, count == expected);
    }
}
