/*
 * Keeps a fixed lookup from route names to activity classes, filled once when the class loads and
 * not changed afterwards.
 */
package com.velvilor.wallet.bizbase.hybrid.util;

import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;

import java.util.HashMap;

public class SPRouteNativeMap {
    private static final HashMap<String, Class> map;
    static {
        map = new HashMap<String, Class>();
        map.put("g_home", SPHomeActivity.class); //首页
        map.put("g_bill", SPWalletBillActivity.class); //我的钱包账单列表
        map.put("g_remain", SPRemainActivity.class); //余额
    }

    /**
     * Exact, case-sensitive match: "g_bill" gives SPWalletBillActivity, while "G_BILL" or an
     * unknown route gives null.
     */
    public static Class getNativeClass(String path){
        return map.get(path);
    }
}
