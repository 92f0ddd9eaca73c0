package com.velvilor.wallet.api;

/**
 * Init parameters of a cloud wallet host (an app other than the WiFi ones).
 */
public class SPWalletParamCloud extends SPBaseWalletParam {
}
