/*
 * Loads the wallet header applications with the same cache-then-network pattern as the grid model.
 * A cached SPApplicationResp is delivered first. A request follows if no save time is stored, the
 * time has passed HEAD_CACHE_TIME, or the cached response's flag is false. On a cache miss, the
 * default elements from SPLoadManager are sorted by pageType into listHeader, listAlipay and
 * listPay, delivered, and then fetched in full. Unlike the grid model, requestHomeHeadData is
 * private, sends no categoryType, and writes the save time and cache file inline in onSuccess
 * rather than on a pool thread.
 */
package com.velvilor.wallet.home.homepage.model;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.net.cache.SPCacheCallImpl;
import com.velvilor.core.net.cache.SPGenericCacheCallback;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.net.cache.SPCacheHelper;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.homepage.view.SPContract;
import com.velvilor.wallet.home.manager.SPHomeCommonHelper;
import com.velvilor.wallet.home.manager.SPLoadManager;
import com.velvilor.wallet.home.request.SPHomeHeadReq;
import com.velvilor.wallet.home.utils.SPCacheUtil;

public class SPHomeHeadModel implements SPContract.Model {

    /**
     * Sent as youthModel on every header request and fixed at construction.
     */
    private int childMode;

    public SPHomeHeadModel(int childMode) {
        this.childMode = childMode;
    }

    @Override
    public void buildModel(final SPContract.Model.ModelListener modelListener) {

        // The versioned file name means a header cached under another config version is never read
        // here.
        new SPCacheCallImpl(SPCacheHelper.getCacheFilePath(SPHomeCommonHelper.HOME_HEAD_FILE_NAME + SPWalletConfig.CONFIG_VERSION_NO), null)
                .loadAsync(new SPGenericCacheCallback<SPApplicationResp>() {
                    @Override
                    public void onCache(SPApplicationResp response, Object extra) {
                        modelListener.completed(response);
                        /**
                         * 缓存时间
                         */
                        String time = SPStoreFactory.globalStore().get(SPHomeCommonHelper.HOME_HEAD_TIME_KEY);
                        // 无缓存时间、缓存过期或服务端标记需更新时请求网络数据
                        if (TextUtils.isEmpty(time)
                                || SPCacheUtil.isCacheDataFailure(Long.parseLong(time), SPCacheUtil.HEAD_CACHE_TIME)
                                || !response.resultObject.flag) {
                            //请求更新网络数据
                            String headTime = TextUtils.isEmpty(time) ? "" : String.valueOf(response.resultObject.timestamp);
                            // The || chain short-circuits, so Long.parseLong never sees an empty
                            // time. headTime is empty only when no save time is stored. Expiry or
                            // a false flag sends the cached timestamp instead, for example the
                            // cached response's timestamp when the stored time is old.
                            requestHomeHeadData(headTime, childMode, modelListener);
                        }
                    }

                    @Override
                    public void onFail(SPError error, Object extra) {
                        super.onFail(error, extra);

                        // Default entries are split by pageType: WALLET_INDEX goes to listHeader,
                        // WALLET_MONEY goes to listAlipay, and anything else goes to listPay. For
                        // example, defaults of bill, deposit and one other entry put one entry in
                        // each list.
                        SPApplicationResp resp = SPLoadManager.getInstance().getDefaultAppResp();
                        // If the default list is empty, nothing is delivered and no request is
                        // sent, so the listener hears nothing on this path.
                        if (resp.resultObject.elementList.size() > 0) {
                            for (SPApplicationBean bean : resp.resultObject.elementList) {
                                // The comparison is against the enum constant names, so any other
                                // spelling of pageType lands in listPay.
                                if (bean.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                                    resp.resultObject.listHeader.add(bean);
                                } else if (bean.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                                    resp.resultObject.listAlipay.add(bean);
                                } else {
                                    resp.resultObject.listPay.add(bean);
                                }
                            }
                            modelListener.completed(resp);
                            requestHomeHeadData("", childMode, modelListener);
                        }
                    }
                });
    }

    /**
     * gridTime is sent as timestamp exactly as given. outToken is added only when the auth service
     * and its user info both exist.
     */
    private void requestHomeHeadData(String gridTime, int childMode, final SPContract.Model.ModelListener modelListener) {
        SPHomeHeadReq headReq = new SPHomeHeadReq();
        headReq.addParam("timestamp", gridTime);
        headReq.addParam("youthModel", childMode);
        if (null != SPModuleServiceManager.getInstance().getAuthService()) {
            SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
            if (user != null) {
                headReq.addParam("outToken", user.getOutToken());
            }
        }
        headReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPApplicationResp>() {
            @Override
            public void onSuccess(final SPApplicationResp response, Object extra) {
                if (null != response.resultObject) {
                    // Only a non-null resultObject with at least one element is delivered and
                    // cached. Any other response is dropped without a callback.
                    if (null != response.resultObject.elementList && response.resultObject.elementList.size() > 0) {
                        modelListener.completed(response);
                        // The save time and cache file are written inline, after the listener has
                        // been called.
                        SPStoreFactory.globalStore().set(SPHomeCommonHelper.HOME_HEAD_TIME_KEY, String.valueOf(System.currentTimeMillis()));
                        response.version = SPWalletConfig.CONFIG_VERSION_NO;
                        SPCacheHelper.saveCacheResponse(SPHomeCommonHelper.HOME_HEAD_FILE_NAME + SPWalletConfig.CONFIG_VERSION_NO, SPJsonUtil.toJson(response).getBytes());
                    }
                }
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // Errors reach onError even after cached or default data has been shown.
                modelListener.onError(error);
                return true;
            }
        });
    }

}
