/*
 * Checks two ways SPHybridActivity closes when opened with a URL extra. Back first moves back in
 * the WebView's history while it can go back, and finishes the page only when it cannot. Calling
 * closeBrowser on the object the WebView registered as "SPJSBridge" also finishes the page, once
 * the main looper runs.
 */
package com.velvilor.wallet.bizbase.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPJSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SPHybridActivityTest {

    private SPHybridActivity open() {
        // The shadow WebView records calls without fetching the URL, so any address string works
        // for this test.
        Intent intent = new Intent().putExtra(SPHybridActivity.EXTRA_KEY_URL, "https://wallet.example/a.html");
        return Robolectric.buildActivity(SPHybridActivity.class, intent).setup().get();
    }

    @Test
    public void backGoesBackInThePageBeforeClosing() {
        SPHybridActivity page = open();
        WebView web = page.findViewById(R.id.wifipay_hybrid_webview);
        // The shadow's canGoBack answer is set by the test. The page's choice between goBack and
        // finishing depends only on it.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageClosesItselfThroughTheJsBridge() {
        SPHybridActivity page = open();
        WebView web = page.findViewById(R.id.wifipay_hybrid_webview);
        ((SPJSBridge) shadowOf(web).getJavascriptInterface("SPJSBridge")).closeBrowser();
        // Finishing is expected only after idling, as closeBrowser's effect on the page runs as
        // queued main-thread work.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
