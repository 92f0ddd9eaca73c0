package walletserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The wallet server stand-in's answers to pay (com.velvilor.wallet.pay), deposit/transfer/withdraw
 * (com.velvilor.wallet.charge_transfer_withdraw) and bind card (com.velvilor.wallet.bindcard): a
 * real-named user with a pay password, a balance of 100.00 and one debit card; the cashier of an
 * order; a card bin, a card signing and a first pay password. It is a payment service: a payment, a
 * deposit, a transfer and a withdrawal answer unpaid (a failure) unless a test's own call to
 * {@link #setPaid(boolean)} says otherwise.
 */
public final class PayOperations {

    private static volatile boolean paid;

    /**
     * Tests only: whether payments, deposits, transfers and withdrawals go through.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    static void register(WalletServer server) {
        // The user info of the deposit, transfer and withdraw pages (it echoes the params as before).
        server.register("/query/v3/queryInfos.htm", params -> {
            JSONObject info = new JSONObject(params);
            info.put("trueName", "张三");
            info.put("certNo", "110101199001011234");
            info.put("isSetDigitPwd", "Y");
            info.put("isFreeze", false);
            info.put("availableBalance", "100.00");
            JSONArray items = new JSONArray();
            items.add(card("BALANCE", null, "余额", "Y", 0));
            items.add(card("CONVENIENCE", "DR", "工商银行储蓄卡(1234)", "N", 1));
            JSONObject tool = new JSONObject();
            tool.put("items", items);
            info.put("paymentTool", tool);
            return WalletServer.ok(info);
        });
        server.register("/payment/v3/unifiedpay/authorize.htm", params -> {
            JSONObject cashier = new JSONObject();
            cashier.put("outTradeNo", params.getString("outTradeNo"));
            cashier.put("mchId", params.getString("mchId"));
            cashier.put("appName", "商户");
            cashier.put("body", "商品");
            cashier.put("origOrderAmount", "1000");
            cashier.put("discountAmount", "0");
            cashier.put("actPaymentAmount", "1000");
            cashier.put("authenticationType", "PAY_PWD");
            cashier.put("showWithoutPayPwdContract", false);
            return WalletServer.ok(cashier);
        });
        server.register("/payment/v3/unifiedpay.htm", params -> {
            JSONObject result = new JSONObject();
            result.put("tradeStatus", "SUCCESS");
            return paid(params, result);
        });
        server.register("/deposit/v3/receiveOrder.htm", params -> paid(params, bankCard()));
        server.register("/withdraw/v3/preWithCharge.htm", params -> {
            JSONObject order = new JSONObject();
            order.put("preWithdrawId", UUID.randomUUID().toString());
            order.put("realityWithdrawAmount", params.getString("amount"));
            order.put("paymentFee", "0.00");
            order.put("minPaymentFee", "0.00");
            order.put("rate", "0");
            return WalletServer.ok(order);
        });
        server.register("/withdraw/v3/withCharge.htm", params -> paid(params, bankCard()));
        server.register("/trans/v3/cardTrans.htm", params -> paid(params, new JSONObject()));
        // The transfer times the query service asks for (SPQueryServiceHelper, QUERY_TRANSFER_TIME).
        server.register("/api/v1/delayTransfer/qry", WalletServer::ok);
        server.register("/trans/v3/queryPayee.htm", params -> {
            JSONObject payee = new JSONObject();
            payee.put("trueName", "李四");
            payee.put("payeeMemberId", "20000");
            return WalletServer.ok(payee);
        });
        server.register("/bindcard/v3/checkBin.htm", params -> {
            JSONObject bin = new JSONObject();
            bin.put("bankCode", "ICBC");
            bin.put("bankName", "工商银行");
            bin.put("cardType", "DR");
            return WalletServer.ok(bin);
        });
        server.register("/bindcard/v3/ocrBankCard.htm", params -> {
            JSONObject card = new JSONObject();
            card.put("cardNo", "6222020200001234");
            return WalletServer.ok(card);
        });
        server.register("/bindcard/v3/doSign.htm", params -> {
            JSONObject sign = new JSONObject();
            sign.put("agreementNo", UUID.randomUUID().toString());
            sign.put("setPayPwdRequestNo", UUID.randomUUID().toString());
            return WalletServer.ok(sign);
        });
        server.register("/member/v3/setPayPwd.htm", WalletServer.withPayPwd(WalletServer::ok));
    }

    /**
     * A payment needs its pay password; it goes through only when a test set it paid.
     */
    private static JSONObject paid(JSONObject params, JSONObject result) {
        return WalletServer.withPayPwd(p -> paid ? WalletServer.ok(result) : WalletServer.fail("TRADE_UNPAID", "未支付")).apply(params);
    }

    private static JSONObject bankCard() {
        JSONObject card = new JSONObject();
        card.put("bankName", "工商银行");
        card.put("cardNo", "1234");
        return card;
    }

    private static JSONObject card(String paymentType, String cardType, String desc, String isDefault, int seqNum) {
        JSONObject card = new JSONObject();
        card.put("paymentType", paymentType);
        card.put("cardType", cardType);
        card.put("bankCode", cardType != null ? "ICBC" : null);
        card.put("agreementNo", cardType != null ? "AG0001" : null);
        card.put("desc", desc);
        card.put("enabled", "Y");
        card.put("isDefault", isDefault);
        card.put("seqNum", seqNum);
        return card;
    }
}
