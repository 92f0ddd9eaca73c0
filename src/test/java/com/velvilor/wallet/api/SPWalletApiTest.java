package com.velvilor.wallet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.bizbase.helper.SPQueryServiceHelper;
import com.velvilor.wallet.bizbase.helper.SPWalletInitHelper;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPWalletApiTest extends SPWalletFlowBase {
    @Test
    public void startWalletHomeForResultOpensHome() {
        SPWalletApi.startWalletHomeForResult(host, 7);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SPHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void entriesWaitForInitWallet() {
        SPWalletInitHelper.sWalletIsInitialized = false;
        SPWalletApi.startWalletBrowser(host, 9, new SPBrowserParams());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void startWalletBrowserOpensThePageWithItsTitle() {
        SPBrowserParams params = new SPBrowserParams();
        params.setUrl("https://wallet.example/help.html");
        SPWalletApi.startWalletBrowser(host, 9, params);
        Intent next = shadowOf(host).getNextStartedActivity();
        SPHybridActivity page = Robolectric.buildActivity(SPHybridActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.wifipay_hybrid_webview);
        assertEquals("https://wallet.example/help.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://wallet.example/help.html");
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.wifipay_title_content)).getText().toString());
    }

    @Test
    public void queryServiceAsyncSendsKnownTypeOnly() throws Exception {
        final List<Object> answers = new ArrayList<>();
        SPWalletInterface.SPIQueryServiceCallback<SPBaseNetResponse> callback = new SPWalletInterface.SPIQueryServiceCallback<SPBaseNetResponse>() {
            public void onQueryStart() { answers.add("start"); }
            public void onQueryFail(SPError error) { answers.add(error); }
            public void onQuerySuccess(SPBaseNetResponse response) { answers.add(response); }
        };
        SPWalletApi.queryServiceAsync("k", "DEFAULT_PAY", 99, Collections.<String, String>emptyMap(), callback);
        assertTrue(answers.isEmpty());

        SPWalletApi.queryServiceAsync("k", "DEFAULT_PAY", SPQueryServiceHelper.QUERYSERVICE_QUERY_REALNAME_PWD,
                Collections.<String, String>emptyMap(), callback);
        waitFor(() -> answers.size() >= 2);
        assertEquals("start", answers.get(0));
        assertEquals("0", ((SPBaseNetResponse) answers.get(1)).resultCode);
    }
}
