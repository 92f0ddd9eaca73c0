package com.app.taopijie;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorbevan.android.yunpay.YunPayWXModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the uni-app host's part under Robolectric. It creates a host activity,
 * hands each module a call as uni-app would, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static JSCallback print(String call) {
        return data -> System.out.println(call + " -> callback " + data);
    }

    @Test
    public void start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        KjWeixinPayModule weixin = new KjWeixinPayModule();
        weixin.mWXSDKInstance = new WXSDKInstance(host);
        JSONObject params = new JSONObject();
        params.put("appId", "wx0123456789abcdef");
        params.put("path", "pages/index/index");
        params.put("userName", "gh_0123456789ab");
        weixin.open(params, print("KjWeixinPayModule.open " + params));
        params.remove("userName");
        weixin.open(params, print("KjWeixinPayModule.open " + params));

        YunPayWXModule yunPay = new YunPayWXModule();
        yunPay.mWXSDKInstance = new WXSDKInstance(host);
        JSONObject order = new JSONObject();
        order.put("title", "201901011200000000001");
        yunPay.show(order, print("YunPayWXModule.show " + order));
        for (String result : new String[]{"success", "fail", "cancel"}) {
            yunPay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
            System.out.println("YunPayWXModule.onActivityResult pay_result=" + result + " -> toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
