package walletserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The wallet server stand-in's answer to the analytics upload (com.velvilor.analytics.manager
 * .SPTrackDataApi): its body is a JSON array of events, taken when each one is an event with its
 * eventType; the answer counts them. Once the upload is answered the SDK deletes the rows it sent.
 */
final class TrackOperations {

    static void register(WalletServer server) {
        server.register("/track/v3/upload.htm", params -> {
            JSONArray events = params.getJSONArray("body");
            if (events == null || events.isEmpty()) {
                return WalletServer.fail("NO_EVENTS", "没有事件");
            }
            for (Object event : events) {
                if (!(event instanceof JSONObject) || ((JSONObject) event).getString("eventType") == null) {
                    return WalletServer.fail("BAD_EVENT", "事件不全");
                }
            }
            JSONObject taken = new JSONObject();
            taken.put("count", events.size());
            return WalletServer.ok(taken);
        });
    }
}
