/*
 * Saves tracking events and uploads them through a single daemon HandlerThread, away from the
 * caller's thread. addTrackEvent with properties stores the event's text in its level's table
 * through DatabaseHelper. It uploads at once when the stored count reaches the threshold from
 * SPTrackConfigHelper; addTrackEvent with only a level forces an upload. An upload posts at most
 * one batch to wallet.server.url plus UPLOAD_PATH. After a successful answer it has DatabaseHelper
 * clean up by the highest id sent.
 */
package com.velvilor.analytics.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.velvilor.analytics.data.DatabaseHelper;
import com.velvilor.analytics.data.EventData;
import com.velvilor.analytics.helper.SPTrackConfigHelper;
import com.velvilor.core.appertizers.SPLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stores events in the table of their upload level (1 to 4) and uploads a table's events. All work
 * runs one message at a time on the tracking thread, since Room refuses the main thread.
 */
public final class SPTrackDataApi {

    private static final int MSG_SAVE_EVENT = 1;
    private static final int MSG_UPLOAD_EVENTS = 2;
    /**
     * A level holding 120 events needs three uploads of 50, 50 and 20; one upload sends only the
     * first batch.
     */
    private static final int UPLOAD_BATCH_SIZE = 50;
    private static final String UPLOAD_PATH = "/track/v3/upload.htm";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One instance per process; the first caller's application context is kept.
     */
    private static SPTrackDataApi sInstance;

    private final Context mContext;
    private final Handler mTrackHandler;
    private final OkHttpClient mHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private SPTrackDataApi(Context context) {
        mContext = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("SPTrackData");
        // A daemon thread doesn't keep the JVM from exiting, as in a test run.
        thread.setDaemon(true);
        thread.start();
        mTrackHandler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_SAVE_EVENT) {
                    saveEvent(msg.arg1, (JSONObject) msg.obj);
                } else if (msg.what == MSG_UPLOAD_EVENTS) {
                    uploadEvents(msg.arg1);
                }
                // Unknown message codes are dropped but still counted as handled.
                return true;
            }
        });
    }

    public static synchronized SPTrackDataApi sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPTrackDataApi(context);
        }
        return sInstance;
    }

    /**
     * Queues the event for the table of its upload level.
     */
    public void addTrackEvent(int uploadLevel, JSONObject properties) {
        // The object is held by reference and turned into text only when the thread gets to it, so
        // changes made after this call may be saved.
        mTrackHandler.obtainMessage(MSG_SAVE_EVENT, uploadLevel, 0, properties).sendToTarget();
    }

    /**
     * Queues an upload of the events stored at this upload level.
     */
    public void addTrackEvent(int uploadLevel) {
        mTrackHandler.obtainMessage(MSG_UPLOAD_EVENTS, uploadLevel, 0).sendToTarget();
    }

    private void saveEvent(int uploadLevel, JSONObject properties) {
        try {
            JSONObject row = new JSONObject();
            row.put("eventMessage", properties.toString());
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            helper.addJSON(uploadLevel, row);
            // Without a strategy the threshold is Integer.MAX_VALUE, so no save starts an upload.
            // With a threshold of 10, the tenth stored event of the level starts one.
            if (helper.getCount(uploadLevel) >= SPTrackConfigHelper.getUploadThreshold(uploadLevel)) {
                uploadEvents(uploadLevel);
            }
        } catch (Exception e) {
            // Any failure loses this event but keeps the thread running.
            SPLog.w("TRACK", e);
        }
    }

    /**
     * Sends up to one batch of the level's events as a JSON array and deletes them once the
     * server took them. Without a server setting nothing is sent and the events stay.
     */
    private void uploadEvents(int uploadLevel) {
        // Read on each upload, so the property can be set after the instance exists.
        String server = System.getProperty("wallet.server.url");
        if (TextUtils.isEmpty(server)) {
            return;
        }
        DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
        List<EventData> events = helper.generateDataString(UPLOAD_BATCH_SIZE, String.valueOf(uploadLevel));
        if (events == null || events.isEmpty()) {
            return;
        }
        JSONArray body = new JSONArray();
        int lastId = 0;
        for (EventData event : events) {
            // The highest id fetched, counting rows left out of the body as unreadable.
            lastId = Math.max(lastId, event.getId());
            try {
                body.put(new JSONObject(event.getEventMessage()));
            } catch (JSONException | NullPointerException e) {
                SPLog.w("TRACK", "Drop unreadable event: " + event.getId());
            }
        }
        Request request = new Request.Builder()
                .url(server + UPLOAD_PATH)
                .post(RequestBody.create(MEDIA_TYPE_JSON, body.toString()))
                .build();
        // The call blocks the tracking thread for up to the 10 second timeouts, delaying queued
        // saves. try-with-resources closes the response.
        try (Response response = mHttpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // A non-2xx answer or an IOException keeps the rows, so the next upload sends them
                // again.
                helper.cleanupEvents(lastId, uploadLevel);
            } else {
                SPLog.w("TRACK", "Upload failed, http " + response.code());
            }
        } catch (IOException e) {
            SPLog.w("TRACK", e);
        }
    }
}
