/*
 * Builds and sends the three home page network requests and routes their results to an
 * SPRequestCallBack. getUserInfo may also start the red point config request, so one callback can
 * receive both an SPRedPointConfigResp and an SPHomeCztInfoResp, in whichever order they finish.
 * Each request carries one of the tag constants below.
 */
package com.velvilor.wallet.home.manager;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.request.SPQueryConfigReq;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.code.iface.SPRequestCallBack;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.home.request.SPRedPointConfigReq;
import com.velvilor.wallet.home.response.SPRedPointConfigResp;

public class SPHomeRequestHelper {
    public static final String SP_QUERY_INFO = "SP_QUERY_INFO";
    public static final String HOME_CONFIG = "HOME_CONFIG";
    public static final String SP_REDPOINT_CONFIG = "SP_REDPOINT_CONFIG";

    /**
     * 请求账户首页维护配置
     */
    public static void requestMaintain(String version, final SPRequestCallBack callBack) {

        // The version goes in the v parameter; success and failure are both forwarded to callBack,
        // and onFail returns true.
        SPQueryConfigReq spQueryConfigReq = new SPQueryConfigReq();
        spQueryConfigReq.addParam("v", version);
        spQueryConfigReq.setTag(HOME_CONFIG);

        spQueryConfigReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeConfigResp>() {
            @Override
            public void onSuccess(SPHomeConfigResp response, Object extra) {
                callBack.onSuccess(response, extra);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                callBack.onError(error, extra);
                return true;
            }
        });
    }

    /**
     * 查询账户首页
     */
    public static void getUserInfo(final SPRequestCallBack callBack) {
        // When SPAdvertCache reports the red point click time expired, the red point request is
        // sent as well; it runs alongside the account query, not before it.
        if (SPAdvertCache.isNaturalDayCacheExpire(SPBizMainConstants.getRedPointClikeTime())) {
            getRedPointConfig(callBack);
        }
        SPQueryInfoV3Req spQueryInfoV3Req = new SPQueryInfoV3Req();
        spQueryInfoV3Req.setTag(SP_QUERY_INFO);
        // These query parameters are fixed: payment tools are requested, with the default pay biz
        // code and merchant number 10000.
        spQueryInfoV3Req.addParam("isNeedPaymentTool", "Y");
        spQueryInfoV3Req.addParam("bizCode", SPBizMainConstants.BIZCODE_DEFAULT_PAY);
        spQueryInfoV3Req.addParam("merchantNo", "10000");
        spQueryInfoV3Req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object extra) {
                callBack.onSuccess(response, extra);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // A failed account query is not passed to callBack, and onFail returns false,
                // unlike the other two requests.
                return false;
            }
        });
    }

    /**
     * 获取红点配置
     *
     * @param callBack
     */
    public static void getRedPointConfig(final SPRequestCallBack callBack) {
        SPRedPointConfigReq spRedPointConfigReq = new SPRedPointConfigReq();
        spRedPointConfigReq.setTag(SP_REDPOINT_CONFIG);
        // Success and failure both reach callBack; when started from getUserInfo, this is the only
        // error that call can report.
        spRedPointConfigReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPRedPointConfigResp>() {
            @Override
            public void onSuccess(SPRedPointConfigResp response, Object extra) {
                callBack.onSuccess(response, extra);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                callBack.onError(error, extra);
                return true;
            }
        });
    }
}
