package com.velvilor.browser;

import android.webkit.WebChromeClient;

/**
 * The hybrid pages' WebChromeClient.
 */
public class SdpChromeClient extends WebChromeClient {
}
