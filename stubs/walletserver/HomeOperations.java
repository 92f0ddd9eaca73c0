package walletserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The wallet server stand-in's answers to the home page's requests (com.velvilor.wallet.home.request):
 * the head entries (bill, balance, bank cards; deposit, withdraw), the grid (deposit, transfer,
 * withdraw), no red points, no open advert positions and no adverts, and a short bill list.
 */
final class HomeOperations {

    static void register(WalletServer server) {
        server.register("/home/v3/queryHomeHead.htm", params -> {
            JSONArray elements = new JSONArray();
            elements.add(element("账单", "WALLET_INDEX", 1, "com.openpay.action.WP_WALLETBILL"));
            elements.add(element("零钱", "WALLET_INDEX", 2, "com.openpay.action.WP_REMAIN"));
            elements.add(element("银行卡", "WALLET_INDEX", 3, "com.openpay.action.WP_BANKMANAGE"));
            elements.add(element("充值", "WALLET_MONEY", 1, "com.openpay.action.WP_DEPOSIT"));
            elements.add(element("提现", "WALLET_MONEY", 1, "com.openpay.action.WP_WITHDRAW"));
            JSONObject head = new JSONObject();
            head.put("flag", true);
            head.put("timestamp", System.currentTimeMillis());
            head.put("elementList", elements);
            return WalletServer.ok(head);
        });
        server.register("/home/v3/queryHomeGrid.htm", params -> {
            JSONArray subApps = new JSONArray();
            subApps.add(subApp("deposit", "充值", "1", "com.openpay.action.WP_DEPOSIT"));
            subApps.add(subApp("transfer", "转账", "2", "com.openpay.action.WP_TRANSFER"));
            subApps.add(subApp("withdraw", "提现", "3", "com.openpay.action.WP_WITHDRAW"));
            JSONObject category = new JSONObject();
            category.put("subAppList", subApps);
            JSONArray categories = new JSONArray();
            categories.add(category);
            JSONObject grid = new JSONObject();
            grid.put("timestamp", String.valueOf(System.currentTimeMillis()));
            grid.put("categoryList", categories);
            return WalletServer.ok(grid);
        });
        server.register("/home/v3/queryRedPointConfig.htm", params -> {
            JSONObject redPoints = new JSONObject();
            redPoints.put("redPoints", new JSONArray());
            return WalletServer.ok(redPoints);
        });
        server.register("/advert/v3/queryAdvertSwitch.htm", params -> {
            JSONObject answer = WalletServer.ok(null);
            answer.put("adCodeList", new JSONArray());
            return answer;
        });
        server.register("/advert/v3/queryAdvertContents.htm", params -> WalletServer.ok(new JSONArray()));
        server.register("/bill/v3/queryWalletBill.htm", params -> {
            JSONArray bills = new JSONArray();
            bills.add(bill("充值", "100.00", 2, "2026-01-02 10:00:00"));
            bills.add(bill("转账", "20.00", 1, "2026-01-03 12:30:00"));
            JSONObject list = new JSONObject();
            list.put("list", bills);
            return WalletServer.ok(list);
        });
    }

    private static JSONObject element(String name, String pageType, int orderBy, String nativeUrl) {
        JSONObject element = new JSONObject();
        element.put("elementName", name);
        element.put("pageType", pageType);
        element.put("orderBy", orderBy);
        element.put("nativeUrl", nativeUrl);
        element.put("needLogin", "Y");
        return element;
    }

    private static JSONObject subApp(String id, String name, String orderBy, String action) {
        JSONObject subApp = new JSONObject();
        subApp.put("id", id);
        subApp.put("name", name);
        subApp.put("orderBy", orderBy);
        subApp.put("subAppType", "NATIVE");
        subApp.put("subAppTypeUrl", action);
        subApp.put("needLogin", "Y");
        return subApp;
    }

    private static JSONObject bill(String title, String amount, int direction, String createTime) {
        JSONObject bill = new JSONObject();
        bill.put("title", title);
        bill.put("amount", amount);
        bill.put("direction", direction);
        bill.put("createTime", createTime);
        return bill;
    }
}
