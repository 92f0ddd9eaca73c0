package walletserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The wallet server stand-in's answers to the login requests of the SDK
 * (com.velvilor.wallet.auth.net.request): the token exchange hands out a wallet login name, member
 * id and token for the host user, and deleting a token succeeds.
 */
final class AuthOperations {

    static void register(WalletServer server) {
        server.register("/v3/thirdLogin.htm", params -> {
            JSONObject user = new JSONObject();
            user.put("loginName", "wallet_user");
            user.put("memberId", "M" + Math.abs(UUID.randomUUID().hashCode()));
            user.put("thirdToken", UUID.randomUUID().toString());
            return WalletServer.ok(user);
        });
        server.register("/v3/deleteToken.htm", WalletServer::ok);
    }
}
