/*
 * Saves the current wallet user as JSON in the global store under one key, reads it back, and
 * decides whether a user's tokens can still be used. A saved record that fails to parse is removed
 * before the assertion fires, so the next read finds nothing.
 */
package com.velvilor.wallet.auth;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;

public class SPAuthServiceHelper {
    static final String KEY_CURRENT_USER = "KEY_CURRENT_USER";

    //Token 10天有效期
    private static final long Validity_Third_Token = 10 * 24 * 3600 * 1000;

    static void saveUserInfo(SPUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String userInfoJson = SPJsonUtil.toJson(userInfo);
        SPStoreFactory.globalStore().set(KEY_CURRENT_USER, userInfoJson);
    }

    static SPUserInfo getSavedUserInfo() {
        String json = SPStoreFactory.globalStore().get(KEY_CURRENT_USER);

        SPUserInfo userInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = SPJsonUtil.fromJson(json, SPUserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                // The broken record is removed before asserting, so a later read returns null
                // instead of failing again.
                clearCurrentUserInfo();

                SPAssert.assertTrue(e.getLocalizedMessage(), false);
            }
        }

        return userInfo;
    }

    static void clearCurrentUserInfo() {
        SPStoreFactory.globalStore().remove(KEY_CURRENT_USER);
    }

    /**
     * All three tokens must be non-empty and the token must be younger than ten days. For example,
     * a timestamp 11 days old gives 950,400,000 ms, which is not below 864,000,000, so the result
     * is false.
     */
    static boolean isWalletTokenValid(SPUserInfo userInfo) {
        return null != userInfo &&
                !TextUtils.isEmpty(userInfo.getOutToken()) &&
                !TextUtils.isEmpty(userInfo.getUhid()) &&
                !TextUtils.isEmpty(userInfo.getThirdToken()) &&
                (System.currentTimeMillis() - userInfo.getTokenTimestamp()) < Validity_Third_Token;
    }
}
