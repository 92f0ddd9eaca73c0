/*
 * Decides when the home entry and exit adverts may be shown, caches advert details and sends
 * tracking reports. Storage and expiry go through SPAdvertCache. Each time an advert is shown,
 * saveEnterAdvertTime or saveExitAdvertTime must be called. That call keeps a per-day show count
 * under ADVERT_SHOW plus the ad code, and a newest-show time. The show checks read these back
 * together with the limits in the server's switch response. The remaining methods send impression
 * URLs as GET requests and log request, response and timing events to SPAnalyUtils.
 */
package com.velvilor.wallet.home.advert.util;

import android.content.Context;
import android.text.TextUtils;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPGetRequest;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPAdvertSwitch;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.response.SPAdvertContentsResp;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;
import com.velvilor.wallet.home.utils.SPCacheUtil;

import java.util.List;

public class SPAdvertUtil {


    /**
     * config save time
     *
     * @param cacheTime
     */
    public static void saveAdvertSwitchCache(long cacheTime) {
        SPAdvertCache.saveTime(SPAdvertCache.ADVERT_SWITCH, cacheTime);
    }


    /**
     * detail must be non-null because its adCode builds both the value key and the timestamp key;
     * the timestamp restarts the expiry window.
     */
    public static void saveAdvertDetailCache(Context context, SPAdvertDetail detail) {
        SPAdvertCache.saveCache(context, SPAdvertCache.ADVERT_DETAIL + detail.adCode, detail);
        SPAdvertCache.saveTime(SPAdvertCache.ADVERT_DETAIL + detail.adCode, System.currentTimeMillis());
    }

    /**
     * The home enter, exit and exit-abandon ads stay valid for one hour and every other ad code
     * for five minutes. Expiry is checked before reading, so a stale entry returns null even if it
     * is still stored.
     */
    public static SPAdvertDetail getAdvertDetailCache(Context context, String adCodeId) {
        long expireTime = SPAdvertCache.TIME_CACHE;
        if (SPAdvertHelper.ADVERT_HOME_ENTER_ID.equals(adCodeId) || SPAdvertHelper.ADVERT_HOME_EXIT_ID.equals(adCodeId) ||
                SPAdvertHelper.ADVERT_HOME_EXIT_ABANDON_ID.equals(adCodeId)) {
            expireTime = SPAdvertCache.ONE_HOUR_CACHE;
        }
        if (SPAdvertCache.isCacheExpire(SPAdvertCache.ADVERT_DETAIL + adCodeId, expireTime)) {
            return null;
        }

        Object obj = SPAdvertCache.getCache(context, SPAdvertCache.ADVERT_DETAIL + adCodeId);
        // Guards against a missing entry or one that deserialized to another type.
        if (obj != null && obj instanceof SPAdvertDetail) {
            return (SPAdvertDetail) obj;
        }
        return null;
    }

    /**
     * On the first show of a calendar day, the count resets to 1 and the day's timestamp is set.
     * Later shows the same day add one, so three shows today store 3. Every show also records the
     * newest show time, which isShowAdvert uses for the interval limit.
     */
    private static void saveShowedTimes(Context context, String adCodeId) {
        String cacheKey = SPAdvertCache.ADVERT_SHOW + adCodeId;

        if (SPAdvertCache.isNaturalDayCacheExpire(cacheKey)) {
            SPAdvertCache.saveCache(context, cacheKey, 1);
            SPAdvertCache.saveTime(cacheKey, System.currentTimeMillis());
        } else {
            int oldTimes = getShowedTimes(context, cacheKey);
            SPAdvertCache.saveCache(context, cacheKey, oldTimes + 1);
        }
        SPAdvertCache.saveTime(cacheKey + SPAdvertCache.ADVERT_NEWEST_TIME, System.currentTimeMillis());
    }

    /**
     * Returns 0 when no count is stored or it is not an Integer.
     */
    private static int getShowedTimes(Context context, String key) {
        Object obj = SPAdvertCache.getCache(context, key);
        if (obj != null && obj instanceof Integer) {
            return (int) obj;
        }
        return 0;
    }

    /**
     * The first check of a new calendar day returns true without consulting the switch response.
     * After that, the interval and count limits in isShowAdvert apply.
     */
    private static boolean canShowAdvert(Context context, SPAdvertSwitchResp cacheAdvertSwitchResp, String adCodeId) {
        String cacheKey = SPAdvertCache.ADVERT_SHOW + adCodeId;

        if (SPAdvertCache.isNaturalDayCacheExpire(cacheKey)) {
            return true;
        }

        return isShowAdvert(context, cacheAdvertSwitchResp, adCodeId, cacheKey);


    }

    private static boolean isShowAdvert(Context context,
                                        SPAdvertSwitchResp cacheAdvertSwitchResp,
                                        String adCodeId, String cacheKey) {


        // Reads the time of the most recent show, written by saveShowedTimes; if it is missing or
        // not all digits, 0 is used.
        String timeString = SPAdvertCache.getTime(cacheKey + SPAdvertCache.ADVERT_NEWEST_TIME);

        long upTime;
        if (!TextUtils.isEmpty(timeString) && TextUtils.isDigitsOnly(timeString)) {
            upTime = Long.parseLong(SPAdvertCache.getTime(cacheKey + SPAdvertCache.ADVERT_NEWEST_TIME));
        } else {
            upTime = 0L;
        }

        SPAdvertSwitch switchObj = getAdvertSwitch(cacheAdvertSwitchResp, adCodeId);
        // Without a switch entry for this ad code, the answer is false. showLimitInterTime is
        // multiplied by 60,000 before it is handed to SPCacheUtil with the last show time, so 30
        // becomes 1,800,000.
        if (switchObj != null && SPCacheUtil.isCacheDataFailure(upTime, switchObj.showLimitInterTime * 1000 * 60)) {
            if (!TextUtils.isEmpty(switchObj.showLimit)) {
                // showLimit is the allowed number of shows per day: with "3", a count of 2 allows
                // one more show and a count of 3 blocks it. An empty showLimit means no count
                // limit.
                int times = Integer.valueOf(switchObj.showLimit);
                int showed = getShowedTimes(context, cacheKey);
                return showed < times;
            }

            return true;
        }

        return false;
    }


    /**
     * 入口广告是否可展示
     *
     * @return
     */
    public static boolean showEnterAdvert(Context context, SPAdvertSwitchResp cacheAdvertSwitchResp, String entryType) {
        // An empty entry type falls back to SPHomeEntryType.OWN. Only a type equal to "own",
        // ignoring case, can show the enter advert.
        if (TextUtils.isEmpty(entryType)) {
            entryType = SPHomeEntryType.OWN.getType();
        }
        if ("own".equalsIgnoreCase(entryType)) {
            return canShowAdvert(context, cacheAdvertSwitchResp, SPAdvertHelper.ADVERT_HOME_ENTER_ID);
        }

        return false;
    }

    public static void saveEnterAdvertTime(Context context) {
        saveShowedTimes(context, SPAdvertHelper.ADVERT_HOME_ENTER_ID);
    }

    public static boolean showExitAdvert(Context context, SPAdvertSwitchResp cacheAdvertSwitchResp) {
        return canShowAdvert(context, cacheAdvertSwitchResp, SPAdvertHelper.ADVERT_HOME_EXIT_ID);
    }

    public static void saveExitAdvertTime(Context context) {
        saveShowedTimes(context, SPAdvertHelper.ADVERT_HOME_EXIT_ID);

    }

    /**
     * Fires an asynchronous GET with no callback, so the reply is not read; empty URLs are
     * skipped.
     */
    public static void doReport(String url) {
        if (!TextUtils.isEmpty(url)) {
            SPOkHttpNetCallImpl request = new SPGetRequest.SPGetRequestBuilder().url(url)
                    .isReqNeedEncrypt(true)
                    .isRespNeedDecrypt(true)
                    .build();
            request.sendAsync(null);
        }
    }

    public static void doReport(List<String> urlList) {
        if (urlList != null && urlList.size() > 0) {
            for (String url : urlList) {
                doReport(url);
            }
        }
    }

    /**
     * Joins the items with commas and no trailing separator, so ["a","b","c"] becomes "a,b,c";
     * null or empty gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first entry whose adCode matches; adCodeId must be non-null because equals is
     * called on it.
     */
    private static SPAdvertSwitch getAdvertSwitch(SPAdvertSwitchResp cacheAdvertSwitchResp, String adCodeId) {
        if (cacheAdvertSwitchResp != null && cacheAdvertSwitchResp.adCodeList != null && cacheAdvertSwitchResp.adCodeList.size() > 0) {
            for (SPAdvertSwitch spAdvertSwitch : cacheAdvertSwitchResp.adCodeList) {
                if (adCodeId.equals(spAdvertSwitch.adCode)) {
                    return spAdvertSwitch;
                }
            }
        }
        return null;
    }

    /**
     * An ad code counts as open exactly when the switch response lists it.
     */
    public static boolean isOpen(SPAdvertSwitchResp cacheAdvertSwitchResp, String adCodeId) {
        return getAdvertSwitch(cacheAdvertSwitchResp, adCodeId) != null;
    }

    /**
     * 广告请求前打点
     */
    public static void dotReqAdvert(Context context, List<String> adCodeIdList) {
        if (adCodeIdList != null && adCodeIdList.size() > 0) {
            for (String adCodeId : adCodeIdList) {
                SPAnalyUtils.addAdvertReq(context, adCodeId, adCodeId);
            }
        }

    }

    /**
     * 广告请求之后打点
     *
     * @param context
     * @param adCodeIdList
     * @param resp
     */
    public static void dotReqAdvertResult(Context context, List<String> adCodeIdList, SPAdvertContentsResp resp) {
        if (adCodeIdList != null && adCodeIdList.size() > 0) {
            for (String adCodeId : adCodeIdList) {
                if (resp != null) {
                    SPAnalyUtils.addAdvertResp(context, adCodeId, resp.resultCode, resp.errorCodeDes, adCodeId);
                } else {
                    // With no response, every ad code is logged with result code "-1" so the
                    // failure is still recorded.
                    SPAnalyUtils.addAdvertResp(context, adCodeId, "-1", "resp为null", adCodeId);
                }
            }
        }
    }


    /**
     * 配置开关请求耗时打点
     */
    public static void dotReqSwitchTime(Context context, long reqTime, SPAdvertSwitchResp resp) {
        SPAnalyUtils.addAdvertSwitchReq(context, reqTime, System.currentTimeMillis(), "");
    }

    /**
     * 广告请求出错打点
     *
     * @param context
     * @param adCodeIdList
     */
    public static void dotReqAdvertTimeErr(Context context, List<String> adCodeIdList, long reqTime, String err) {
        if (adCodeIdList != null && adCodeIdList.size() > 0) {
            for (String adCodeId : adCodeIdList) {
                SPAnalyUtils.addAdvertDetailReq(context, adCodeId, reqTime, System.currentTimeMillis(),
                        "", "", "", "", "", err);
            }
        }
    }

    /**
     * 广告请求之后打点
     *
     * @param reqTime
     */
    public static void dotReqAdvertTime(Context context, SPAdvertDetail resp, long reqTime, String err) {

        // A null detail is logged with empty strings for every advert field, so the timing and err
        // are still recorded.
        SPAnalyUtils.addAdvertDetailReq(context,
                resp == null ? "" : resp.adCode, reqTime, System.currentTimeMillis(),
                resp == null ? "" : resp.getImgUrl(), resp == null ? "" : resp.landingUrl,
                resp == null ? "" : resp.adCode, resp == null ? "" : resp.contentId,
                resp == null ? "" : resp.contentName, err);

    }


}
