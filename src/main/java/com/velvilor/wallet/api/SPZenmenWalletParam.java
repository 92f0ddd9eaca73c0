package com.velvilor.wallet.api;

/**
 * Init parameters of the WiFi host apps.
 */
public class SPZenmenWalletParam extends SPBaseWalletParam {
}
