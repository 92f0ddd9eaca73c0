package com.velvilor.wallet.bizbase.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.velvilor.wallet.bindcard.business.SPQuotaIntentParams;
import com.security.inner.nativecrypto.NativeBridge;

import java.net.URISyntaxException;
import java.util.HashMap;

public class SPWebUtil {

	private static void addHeader(WebView webView, String url, String ref) {
		NativeBridge.v(401, webView, url, ref);
	}

	/**
	 * Declares URISyntaxException, so every caller must catch or rethrow it.
	 */
	public static boolean checkDomain(String host) throws URISyntaxException {
		return (boolean)NativeBridge.z(402, host);
	}


	/**
	 * Builds a WebView for activity; refer and params are forwarded unchanged.
	 */
	public static WebView createWebView(Activity activity, String refer, String params){
		return (WebView)NativeBridge.l(403, activity, refer, params);
	}

	public static String getJSessionId(String url) {
		return (String)NativeBridge.l(404, url);
	}


	private static boolean matcherUrl(String domain) {
		return (boolean)NativeBridge.z(405, domain);
	}

	public static HashMap<String, String> parseParams(String params) {
		return (HashMap<String, String>)NativeBridge.l(406, params);
	}


	public static void reload(WebView webView, String url, String genDataBody) {
		NativeBridge.v(407, webView, url, genDataBody);
	}

	public static boolean shouldOverrideUrlLoading(WebView webView, String url, String ref) {
		return (boolean)NativeBridge.z(408, webView, url, ref);
	}

	public static void startBrowser(Context context, String url) {
		 NativeBridge.v(409, context, url);
	}

	public static void startLocalBrowser(Activity context, String url) {
		 NativeBridge.v(410, context, url);
	}


	/**
	 * Separate overload carrying SPQuotaIntentParams; the two-argument form is its own entry, not
	 * this one called with null.
	 */
	public static void startLocalBrowser(Activity context, String url, SPQuotaIntentParams spQuotaIntentParams) {
		 NativeBridge.v(411, context, url, spQuotaIntentParams);
	}


	private static String userAgent(Context context) {
		return (String)NativeBridge.l(412, context);
	}

	/**
	 * userAgentStr is typed Object rather than String, so any value compiles here.
	 */
	public static void webSetting(WebView webView, Object userAgentStr, String cacheDir, String ref) {
		NativeBridge.v(413, webView, userAgentStr, cacheDir, ref);
	}

}
