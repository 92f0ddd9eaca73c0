/*
 * Exposes a script-callable open method that launches a release-type mini program through IWXAPI
 * and reports back with Common result objects. The app id, user name and path come from the script
 * argument. Every outcome, including a failure to read the argument, goes to the same callback,
 * and code 0 is sent only when sendReq accepts the request.
 */
package com.app.taopijie;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.uniapp.common.UniModule;

public class KjWeixinPayModule extends UniModule {
    @JSMethod(uiThread = true)
    public void open(JSONObject s, JSCallback successCallback) {
        Log.d("KjWeixinPayModule", "open start:s" + s);
        try {
            JSONObject res = new JSONObject(s);
            String appId = res.getString("appId");
            String path = res.getString("path");
            IWXAPI api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), appId, false);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = res.getString("userName");
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // Only a true return from sendReq counts as success (code 0); false becomes code -1
            // with a fixed message.
            if (api.sendReq(req)) {
                Log.d("KjWeixinPayModule", "open 运行成功");
                JSONObject result = Common.success("运行成功");
                if (null != successCallback) {
                    Log.d("KjWeixinPayModule", "callback:s" + result);
                    successCallback.invoke(result);
                }
            } else {
                JSONObject error = Common.error(-1, "发送请求失败");
                if (null != successCallback) {
                    successCallback.invoke(error);
                }
            }
        } catch (JSONException e) {
            // A JSON failure while reading the argument is reported as code -1 with the exception
            // message instead of propagating to the bridge.
            JSONObject error = Common.error(-1, e.getMessage());
            if (null != successCallback) {
                successCallback.invoke(error);
            }
        }
        Log.d("KjWeixinPayModule", "open end");
    }
}
