/*
 * Sets up WebViews and decides where each navigation goes. webSetting enables JavaScript and
 * storage and sets the user agent, after which createWebView loads the first page with GET or POST
 * through reload. shouldOverrideUrlLoading reloads http(s) links in the same view with a Referer,
 * opens sdppay routes as native activities via SPRouteNativeMap and SPHybridUtil.getBundle, and
 * hands other schemes to the system. The remaining helpers start SPHybridActivity, read the
 * JSESSIONID cookie, split query strings and match hosts.
 */
package com.velvilor.wallet.bizbase.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.bindcard.business.SPQuotaIntentParams;
import com.velvilor.wallet.bizbase.config.SPConstantApi;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class SPWebUtil {

	/**
	 * Referer is sent only for a non-empty ref; otherwise the header map is empty.
	 */
	private static void addHeader(WebView webView, String url, String ref) {
		HashMap<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(ref)) {
			headers.put("Referer", ref);
		}
		webView.loadUrl(url, headers);
	}

	public static boolean checkDomain(String host) throws URISyntaxException {
		return matcherUrl(new URI(host).getHost());
	}


	public static WebView createWebView(Activity activity, String refer, String params){
		WebView webView = new WebView(activity);
		// Settings are applied before the first load so that the first request already carries the
		// user agent.
		webSetting(webView, null, activity.getCacheDir().getAbsolutePath(), refer);
		// With no refer, the view is returned blank; non-empty params turn the first load into a
		// POST.
		if (!TextUtils.isEmpty(refer)) {
			reload(webView, refer, params);
		}
		return webView;
	}

	public static String getJSessionId(String url) {
		String cookies = CookieManager.getInstance().getCookie(url);
		if (cookies == null) {
			return null;
		}
		// For "a=1; JSESSIONID=ab=c", each part is trimmed and split at its first '=', giving
		// "ab=c". The name match ignores case, and null means there are no cookies or none by that
		// name.
		for (String cookie : cookies.split(";")) {
			String[] pair = cookie.trim().split("=", 2);
			if (pair.length == 2 && "JSESSIONID".equalsIgnoreCase(pair[0])) {
				return pair[1];
			}
		}
		return null;
	}


	private static boolean matcherUrl(String domain) {
		if (domain == null) {
			return false;
		}
		// Matches the base API host exactly, the fixed domain exactly, or any subdomain of it. The
		// leading dot keeps a host that merely ends in the same letters from matching.
		String serverHost = Uri.parse(SPConstantApi.getBaseHostOrigin()).getHost();
		return domain.equals(serverHost) || domain.equals("wallet.example") || domain.endsWith(".wallet.example");
	}

	public static HashMap<String, String> parseParams(String params) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(params)) {
			return map;
		}
		for (String pair : params.split("&")) {
			int index = pair.indexOf('=');
			// Pairs without '=' or with an empty key are skipped, and values are URL-decoded while
			// keys are not: "a=1&b=x%20y&=z&c" gives {a=1, b=x y}. A repeated key keeps its last
			// value.
			if (index > 0) {
				map.put(pair.substring(0, index), Uri.decode(pair.substring(index + 1)));
			}
		}
		return map;
	}


	public static void reload(WebView webView, String url, String genDataBody) {
		if (TextUtils.isEmpty(genDataBody)) {
			webView.loadUrl(url);
		} else {
			// The body is sent as bytes in the platform default charset.
			webView.postUrl(url, genDataBody.getBytes());
		}
	}

	public static boolean shouldOverrideUrlLoading(WebView webView, String url, String ref) {
		// Returning false lets the WebView load the URL itself; every other path returns true, so
		// the view does not load those URLs on its own.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// http(s) links are loaded here so that the Referer header can be added.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			addHeader(webView, url, ref);
			return true;
		}
		Context context = webView.getContext();
		Intent intent;
		if (url.startsWith(SPHybridUtil.ROUTE_NATIVE_PROTOCOL_SCHEME)) {
			// sdppay://<route>?<params> opens the native screen mapped to the route.
			String route = SPUriUtils.getUrl(url.substring(SPHybridUtil.ROUTE_NATIVE_PROTOCOL_SCHEME.length()));
			Class nativeClass = SPRouteNativeMap.getNativeClass(route);
			if (nativeClass == null) {
				return true;
			}
			intent = new Intent(context, nativeClass);
			intent.putExtras(SPHybridUtil.getBundle(url, SPUriUtils.getParams(url)));
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		// Starting an activity from a non-Activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Failures, such as no app for the scheme, are only logged, and the link still counts as
		// handled.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static void startBrowser(Context context, String url) {
		// The host app opens the page when it has a browser of its own; otherwise the wallet's.
		if (SPHostAppServiceProxy.getInstance().startBrowser(context, url)) {
			return;
		}
		Intent intent = new Intent(context, SPHybridActivity.class);
		intent.putExtra(SPHybridActivity.EXTRA_KEY_URL, url);
		// A plain Context needs FLAG_ACTIVITY_NEW_TASK here too; unlike in
		// shouldOverrideUrlLoading, start failures reach the caller.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Always opens the wallet's own page, skipping the host app; taking an Activity lets it start
	 * without a new-task flag.
	 */
	public static void startLocalBrowser(Activity context, String url) {
		Intent intent = new Intent(context, SPHybridActivity.class);
		intent.putExtra(SPHybridActivity.EXTRA_KEY_URL, url);
		context.startActivity(intent);
	}


	/**
	 * Same as above, plus the quota params under EXTRA_KEY_PARAMS.
	 */
	public static void startLocalBrowser(Activity context, String url, SPQuotaIntentParams spQuotaIntentParams) {
		Intent intent = new Intent(context, SPHybridActivity.class);
		intent.putExtra(SPHybridActivity.EXTRA_KEY_URL, url);
		intent.putExtra(SPHybridActivity.EXTRA_KEY_PARAMS, spQuotaIntentParams);
		context.startActivity(intent);
	}


	private static String userAgent(Context context) {
		// Gives "<default agent> SDPHybrid/<version name>".
		return WebSettings.getDefaultUserAgent(context) + " " + SPHybridUtil.TAG + "/" + BuildConfig.VERSION_NAME;
	}

	public static void webSetting(WebView webView, Object userAgentStr, String cacheDir, String ref) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Any object works as the agent through toString; null falls back to userAgent.
		settings.setUserAgentString(userAgentStr != null ? userAgentStr.toString() : userAgent(webView.getContext()));
		// The listener returns true, consuming every long press so the WebView's own long-press
		// handling does not run.
		webView.setOnLongClickListener(new SPWebUtilLongClickListener());
	}

}
