/*
 * Starts a payment through UPPayAssistEx from script and reports the outcome through a stored
 * callback. show saves the callback and launches the payment control with the transaction number
 * in mode "00". The result arrives in onActivityResult, which maps pay_result to a type code,
 * shows a toast and invokes the saved callback. That field is the only state shared between the
 * two, so each show call replaces the callback a later result will reach.
 */
package com.dorbevan.android.yunpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.unionpay.UPPayAssistEx;

public class YunPayWXModule extends WXSDKEngine.DestroyableModule {

    /*****************************************************************
     * mMode参数解释：
     * "00" - 正式环境
     * "01" - 测试环境
     ******************************************************************/
    private final String mMode = "00";
    private JSCallback jsCallback;


    @JSMethod(uiThread = true)
    public void dismiss() {
        destroy();
    }

    @Override
    public void destroy() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        String msg = "";

        String type = "0";

        // Results without a pay_result extra are ignored, and the saved callback is not invoked.
        if (data == null || !data.hasExtra("pay_result")) {
            return;
        }

        String str = data.getExtras().getString("pay_result");

        // Matching ignores case: success gives type "0", fail "1" and cancel "2". Any other value
        // keeps type "0" with an empty toast message.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    // A parse failure of result_data is swallowed here, so the success message and
                    // type "0" still go out.
                    JSONObject resultJson = JSON.parseObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签结果不影响展示
                    verify(dataOrg, sign, mMode);
                } catch (Exception e) {
                }
            }

            msg = "支付成功！";
            type = "0";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            type = "1";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            type = "2";
        }

        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_LONG).show();
        JSONObject resultObject = new JSONObject();
        resultObject.put("type", type);
        jsCallback.invoke(resultObject);
    }


    @JSMethod(uiThread = true)
    public void show(JSONObject params, JSCallback callback) {
        // When the context is not an Activity nothing happens, and the callback is never invoked.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            jsCallback = callback;

            // If checkWalletInstalled returns false, the callback gets type "-1" at once and no
            // payment starts.
            if (!UPPayAssistEx.checkWalletInstalled(mWXSDKInstance.getContext())) {
                JSONObject result = new JSONObject();
                result.put("type", "-1");
                callback.invoke(result);
                return;
            }
            // The transaction number is read from the title key of params.
            String tn = params.getString("title");
            Context context = mWXSDKInstance.getContext();
            UPPayAssistEx.startPay(context, null, null, tn, mMode);
        }
    }


    /**
     * 验签未实现，始终返回 true
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

}
