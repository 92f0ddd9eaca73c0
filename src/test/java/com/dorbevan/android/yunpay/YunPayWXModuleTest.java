/*
 * Tests YunPayWXModule.show and its onActivityResult, switching UPPayAssistEx's installed flag per
 * test. Without the app installed show answers {"type":"-1"} and starts nothing; with it, show
 * starts an activity carrying the "title" param as its "tn" extra and answers nothing yet. The
 * result test maps each pay_result to a toast and a type "0", "1" or "2", and checks that a null
 * intent and a foreign request code add no answer.
 */
package com.dorbevan.android.yunpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YunPayWXModuleTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> callbacks = new ArrayList<>();
    private final YunPayWXModule module = new YunPayWXModule();

    private void show() {
        // The Weex instance is built on host, so activities the module starts are recorded on
        // host's shadow.
        module.mWXSDKInstance = new WXSDKInstance(host);
        JSONObject params = new JSONObject();
        // This value is what the started activity must carry as its "tn" extra.
        params.put("title", "tn-1");
        module.show(params, callbacks::add);
    }

    @After
    public void tearDown() {
        // The installed flag is static, so it is reset after each test to keep one test's setting
        // out of the next.
        UPPayAssistEx.setWalletInstalled(false);
    }

    @Test
    public void showWithoutUnionPayAppAnswersMinusOne() {
        show();
        assertEquals("{\"type\":\"-1\"}", callbacks.get(0).toString());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void showStartsUnionPayWhenInstalled() {
        UPPayAssistEx.setWalletInstalled(true);
        show();
        // The callback list stays empty when the activity is started; the answer comes only with
        // the activity result.
        assertEquals("tn-1", Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("tn"));
        assertEquals(0, callbacks.size());
    }

    @Test
    public void payResultsGiveToastAndType() {
        show();
        // show ran without the app installed and answered -1; clearing it leaves only answers to
        // the results below.
        callbacks.clear();
        // Each row: the pay_result value sent, the toast text expected, and the type expected in
        // the newest callback.
        String[][] cases = {{"success", "支付成功！", "0"}, {"fail", "支付失败！", "1"}, {"cancel", "用户取消了支付", "2"}};
        for (String[] c : cases) {
            module.onActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], ((JSONObject) callbacks.get(callbacks.size() - 1)).getString("type"));
        }
        // Neither a result without an intent nor request code 11 may add an answer, so the count
        // stays at the three from the loop.
        module.onActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, null);
        module.onActivityResult(11, Activity.RESULT_OK, new Intent());
        assertEquals(3, callbacks.size());
    }
}
