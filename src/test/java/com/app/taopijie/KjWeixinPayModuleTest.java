/*
 * Checks that KjWeixinPayModule.open reports through its callback whether it sent its request.
 * With appId, path and userName it must answer code 0 and a success message; once userName is
 * removed the same call must answer code -1 and a failure message. The module is attached to a
 * WXSDKInstance built on a started Robolectric activity before either call.
 */
package com.app.taopijie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KjWeixinPayModuleTest {

    @Test
    public void openAnswersWhetherTheRequestWasSent() {
        KjWeixinPayModule module = new KjWeixinPayModule();
        // The module gets its Weex instance, and with it a context, before open is first called.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        JSONObject params = new JSONObject();
        params.put("appId", "wx01");
        params.put("path", "pages/index");
        params.put("userName", "gh_01");
        List<Object> callbacks = new ArrayList<>();
        // Each answer is appended to callbacks, so index 0 belongs to the full parameters and
        // index 1 to the call below.
        module.open(params, callbacks::add);
        // The same params object is reused, so the second call differs from the first only by the
        // missing userName.
        params.remove("userName");
        module.open(params, callbacks::add);
        assertEquals("运行成功", ((JSONObject) callbacks.get(0)).getString("message"));
        assertEquals("发送请求失败", ((JSONObject) callbacks.get(1)).getString("message"));
        assertEquals(0, ((JSONObject) callbacks.get(0)).getIntValue("code"));
        assertEquals(-1, ((JSONObject) callbacks.get(1)).getIntValue("code"));
    }
}
