package walletserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The wallet server stand-in's answers to the operation paths of the SDK's base requests
 * (com.velvilor.wallet.bizbase.request): each answers success, with the fields the request gives
 * filled back into its result object.
 */
final class BaseOperations {

    static void register(WalletServer server) {
        server.register("/api/v1/autoRenew/sign", WalletServer::ok);
        server.register("/pwd/v3/verifyPayPwd.htm", WalletServer.withPayPwd(WalletServer::ok));
        server.register("/config/v3/queryConfig.htm", WalletServer::ok);
        server.register("/query/v2/queryInfos.htm", WalletServer::ok);
        server.register("/query/v3/queryInfos.htm", WalletServer::ok);
        server.register("/pwd/v3/queryNumPwd.htm", WalletServer::ok);
        server.register("/thaw/v3/unfreeze.htm", WalletServer::ok);
        server.register("/thaw/v3/sendVerifyCode.htm", WalletServer::ok);
        server.register("/pwd/v3/saveTmpPwd.htm", params -> {
            JSONObject saved = new JSONObject();
            saved.put("ticket", UUID.randomUUID().toString());
            WalletServer.savedPasswords.put(saved.getString("ticket"), params.getString("value"));
            return WalletServer.ok(saved);
        });
    }
}
