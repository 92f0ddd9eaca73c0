package com.velvilor.wallet.home.code.util;

import android.content.Context;

import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.util.ArrayList;

/**
 * Pay code data kept on the device: the pay code's payment tool, all payment tools and the pay
 * code's open status.
 */
public class SPStorageUtil {
    private static final String PAY_CODE_STORE = "wifipay_pay_code";

    public static void savePayCard(Context context, SPPayCard payCard) {
        // Stored as JSON, so reading it back needs the same SPPayCard shape.
        save(context, "pay_card", SPJsonUtil.toJson(payCard));
    }

    public static void savePayCardList(Context context, ArrayList<SPPayCard> payCards) {
        save(context, "pay_card_list", SPJsonUtil.toJson(payCards));
    }

    public static void setPayCodeKnowStatus(Context context, String status) {
        save(context, "pay_code_know_status", status);
    }

    private static void save(Context context, String key, String value) {
        // All keys share one private preferences file. apply() updates memory at once and writes
        // to disk in the background.
        context.getSharedPreferences(PAY_CODE_STORE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
