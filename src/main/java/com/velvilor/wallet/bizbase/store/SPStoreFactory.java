package com.velvilor.wallet.bizbase.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

/**
 * Key-value stores kept in SharedPreferences: one global store for the whole wallet, and a
 * personal store per wallet member, so one user's values are never shown to another.
 */
public class SPStoreFactory {
    private static final String GLOBAL_STORE = "wallet_global_store";
    /**
     * The member id is appended to this prefix: member 1001 gets wallet_personal_store_1001.
     */
    private static final String PERSONAL_STORE = "wallet_personal_store_";

    public static SPStore globalStore() {
        return new SPStore(GLOBAL_STORE);
    }

    /**
     * The store of the logged-in member; without a login, the one shared by logged-out use.
     */
    public static SPStore createPersonalStore() {
        SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
        // With no user the name is the bare prefix, shared by all logged-out use; a null member id
        // adds the text "null".
        return new SPStore(PERSONAL_STORE + (user == null ? "" : user.getMemberId()));
    }

    /**
     * A missing key reads as "".
     */
    public static class SPStore {
        private final String mName;

        SPStore(String name) {
            mName = name;
        }

        private SharedPreferences prefs() {
            // Preferences are looked up on every access; MODE_PRIVATE keeps the file to this app.
            return SPContextProvider.getInstance().getApplication().getSharedPreferences(mName, Context.MODE_PRIVATE);
        }

        public String get(String key) {
            return prefs().getString(key, "");
        }

        public void set(String key, String value) {
            // apply() writes to disk in the background, while the new value can be read at once.
            prefs().edit().putString(key, value).apply();
        }

        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }
    }
}
