/*
 * Loads the home-page grid for the presenter in two stages, cache first and network second.
 * buildModel reads the versioned cache file asynchronously and hands any cached SPHomeInfoResp to
 * the listener at once. It then sends a request only if no save time is stored or the stored time
 * has passed GRID_CACHE_TIME. On a cache miss, the default response from SPLoadManager is
 * delivered first and a full request always follows. requestHomeInfo delivers only responses that
 * carry a non-empty categoryList, then records the save time and rewrites the cache file on a pool
 * thread. As a result, the listener may get completed twice: first with cached or default data,
 * then with fresh data.
 */
package com.velvilor.wallet.home.homepage.model;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.net.cache.SPCacheCallImpl;
import com.velvilor.core.net.cache.SPGenericCacheCallback;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.net.cache.SPCacheHelper;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;
import com.velvilor.wallet.home.homepage.view.SPContract;
import com.velvilor.wallet.home.manager.SPHomeCommonHelper;
import com.velvilor.wallet.home.manager.SPLoadManager;
import com.velvilor.wallet.home.request.SPHomeGridReq;
import com.velvilor.wallet.home.utils.SPCacheUtil;

public class SPHomeGridModel implements SPContract.Model {

    /**
     * Sent as youthModel on every grid request and fixed at construction.
     */
    private int childMode;

    public SPHomeGridModel(int childMode) {
        this.childMode = childMode;
    }

    @Override
    public void buildModel(final SPContract.Model.ModelListener modelListener) {

        // CONFIG_VERSION_NO is part of the file name, so each config version reads its own file. A
        // grid cached under another version is never read here, and onFail's defaults are used
        // instead.
        new SPCacheCallImpl(SPCacheHelper.getCacheFilePath(SPHomeCommonHelper.HOME_GRID_FILE_NAME + SPWalletConfig.CONFIG_VERSION_NO), null)
                .loadAsync(new SPGenericCacheCallback<SPHomeInfoResp>() {
                    @Override
                    public void onCache(SPHomeInfoResp response, Object extra) {
                        // The cached data is delivered before any freshness check, so the page
                        // fills immediately even when a refresh follows.
                        modelListener.completed(response);
                        /**
                         * 缓存时间
                         */
                        String time = SPStoreFactory.globalStore().get(SPHomeCommonHelper.HOME_GRID_TIME_KEY);
                        // If no save time is stored, the cached grid is shown and then fetched in
                        // full, as on a cache miss.
                        if (TextUtils.isEmpty(time)) {
                            requestHomeInfo("", childMode, modelListener);
                        } else {
                            // Long.parseLong throws NumberFormatException on a non-numeric value.
                            // requestHomeInfo writes this key as System.currentTimeMillis() in
                            // decimal.
                            long gridCacheTime = Long.parseLong(time);
                            // If the cache has not expired, nothing more happens and only the
                            // cached grid is shown until the next buildModel.
                            boolean isGridCacheExpired = SPCacheUtil.isCacheDataFailure(gridCacheTime, SPCacheUtil
                                    .GRID_CACHE_TIME);
                            if (isGridCacheExpired) {
                                //请求更新网络数据
                                requestHomeInfo(response.resultObject.timestamp, childMode, modelListener);
                            }
                        }
                    }

                    @Override
                    public void onFail(SPError error, Object extra) {
                        super.onFail(error, extra);
                        // Falls back to the built-in default grid so the page is not empty, then
                        // always fetches in full with an empty timestamp.
                        SPHomeInfoResp response = SPLoadManager.getInstance().getDefaultSubResp();
                        modelListener.completed(response);
                        requestHomeInfo("", childMode, modelListener);
                    }
                });

    }

    /**
     * Public and static, so it runs without a model instance. gridTime is sent as timestamp
     * exactly as given, which means an empty string for a full fetch. outToken is added only when
     * both the auth service and its user info are non-null, so a request without a user omits it.
     */
    public static void requestHomeInfo(String gridTime, int childMode, final SPContract.Model.ModelListener modelListener) {
        final SPHomeGridReq gridReq = new SPHomeGridReq();
        gridReq.addParam("categoryType", "INDEX");
        gridReq.addParam("timestamp", gridTime);
        gridReq.addParam("youthModel", childMode);
        if (null != SPModuleServiceManager.getInstance().getAuthService()) {
            SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
            if (user != null) {
                gridReq.addParam("outToken", user.getOutToken());
            }
        }
        gridReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeInfoResp>() {
            @Override
            public void onSuccess(final SPHomeInfoResp response, Object extra) {
                // If resultObject is null or categoryList is empty, the listener gets neither
                // completed nor onError, and the save time and cache file stay as they were.
                if (null != response.resultObject) {
                    if (null != response.resultObject.categoryList && response.resultObject.categoryList.size() > 0) {
                        modelListener.completed(response);
                        // The listener is called before the pool thread runs, so the callback does
                        // not wait on the store write or the disk write.
                        SPThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                SPStoreFactory.globalStore().set(SPHomeCommonHelper.HOME_GRID_TIME_KEY, String.valueOf(System.currentTimeMillis()));
                                // Stamps the config version into the saved JSON, matching the
                                // version in the file name.
                                response.version = SPWalletConfig.CONFIG_VERSION_NO;
                                SPCacheHelper.saveCacheResponse(SPHomeCommonHelper.HOME_GRID_FILE_NAME + SPWalletConfig.CONFIG_VERSION_NO, SPJsonUtil.toJson(response).getBytes());
                            }
                        });
                    }
                }
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // Errors reach onError even when cached or default data has already been
                // delivered.
                modelListener.onError(error);
                return true;
            }
        });
    }
}
