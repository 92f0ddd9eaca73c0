package walletserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * The wallet server stand-in's answers to face liveness (com.velvilor.wallet.ksface.request) and the
 * ID-card photo upload of the real-name page (com.velvilor.wallet.user.request): a liveness or
 * authentication request passes when it carries the frames (base64), the ID-card check it leads to
 * is done, and an upload is taken when it carries its picture (base64).
 */
final class FaceOperations {

    static void register(WalletServer server) {
        server.register("/bioassay/v1/discern.htm", FaceOperations::liveness);
        server.register("/bioassay/v1/authentication.htm", FaceOperations::liveness);
        server.register("/bioassay/v1/queryAuthResult.htm", params -> {
            JSONObject result = new JSONObject();
            result.put("bioassayAuthStatus", "SUCCESS");
            return WalletServer.ok(result);
        });
        server.register("/realname/v1/uploadPhoto01.htm", params -> upload(params, "picData1"));
        server.register("/realname/v1/uploadPhoto02.htm", params -> upload(params, "picData2"));
    }

    private static JSONObject liveness(JSONObject params) {
        if (!isBase64(params.getString("faceidImageBest")) || !isBase64(params.getString("faceidDelta"))) {
            return WalletServer.fail("BIOASSAY_FAIL", "活体校验未通过");
        }
        return WalletServer.ok(null);
    }

    private static JSONObject upload(JSONObject params, String picKey) {
        if (!isBase64(params.getString(picKey))) {
            return WalletServer.fail("UPLOAD_FAIL", "照片为空");
        }
        return WalletServer.ok(null);
    }

    private static boolean isBase64(String data) {
        if (data == null || data.trim().isEmpty()) {
            return false;
        }
        try {
            return Base64.getMimeDecoder().decode(data).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
