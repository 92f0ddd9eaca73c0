/*
 * Static helpers that send home page analytics events through SPAnalyUtils: login user counts,
 * reasons why the enter or exit advert was not shown, and show and click events for the top
 * buttons and the grid. Each method builds its arguments from the passed beans and forwards them
 * in one call. The login count runs on the shared thread pool and the others run on the caller's
 * thread. The SPSubApp click event reads a per-app time cache key that SPHomeCommonHelper writes
 * when a grid app is opened.
 */
package com.velvilor.wallet.home.manager;

import android.content.Context;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPHomeImageType;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;

import java.util.List;

public class SPHomeCatManager {

    /**
     * 用户数打点，区分已登录或者未登录
     *
     * @param isLoginState
     */
    public static void catLoginUserCount(final Context context, final boolean isLoginState) {

        // Posted to the thread pool so the caller never waits on the analytics call; context is
        // held until the task runs.
        SPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isLoginState) {
                    SPAnalyUtils.catLoginUserCount(context);
                } else {
                    SPAnalyUtils.catNoLoginUserCount(context);
                }
            }
        });

    }

    /**
     * 打点入口广告未展示原因
     */
    public static void showEnterAdvertDot(Context context, boolean isMaintain, boolean isJumped, boolean isExitShown, SPAdvertDetail enterAdDetail) {
        // The checks run in priority order and return after the first match, so at most one reason
        // is reported: with isMaintain and isJumped both true, only the maintenance reason is
        // sent. If no flag is set, nothing is reported.
        if (isMaintain) {
            dotEnterAdvertShowFail(context, "维护页", enterAdDetail);
            return;
        }
        if (isExitShown) {
            dotEnterAdvertShowFail(context, "退出已展示", enterAdDetail);
            return;
        }
        if (isJumped) {
            dotEnterAdvertShowFail(context, "已发生跳转", enterAdDetail);
        }
    }

    /**
     * 打点退出广告
     */
    public static void dotExitAdvertShowFail(Context context, String showPosition, SPAdvertDetail adDetail) {
        // A null adDetail still produces an event, with an empty image, landing URL and ad code.
        SPAnalyUtils.addAdvertShowFail(context, SPAdvertHelper.ADVERT_HOME_EXIT_ID
                , showPosition
                , adDetail != null ? adDetail.getImgUrl() : ""
                , adDetail != null ? adDetail.landingUrl : ""
                , adDetail != null ? adDetail.adCode : "");
    }

    /**
     * 打点入口广告
     */
    public static void dotEnterAdvertShowFail(Context context, String showPosition, SPAdvertDetail adDetail) {
        SPAnalyUtils.addAdvertShowFail(context, SPAdvertHelper.ADVERT_HOME_ENTER_ID
                , showPosition
                , adDetail != null ? adDetail.getImgUrl() : ""
                , adDetail != null ? adDetail.landingUrl : ""
                , adDetail != null ? adDetail.adCode : "");
    }

    /**
     * 首页顶部按钮展示打点（cashier）
     * applicationBeans 获取指定位置的按钮，不做判空
     */
    public static void homeHeadButtonShow(List<SPApplicationBean> applicationBeans, int position) {

        // position is both the list index and the reported position string, so applicationBeans
        // must hold that index or get throws.
        SPAnalyUtils.catButtonShow(SPContextProvider.getInstance().getApplication(), applicationBeans.get(position).elementName, "",
                position + "", applicationBeans.get(position).iconUrl,
                applicationBeans.get(position).subTitle);
    }

    /**
     * 首页顶部按钮点击打点（cashier）
     *
     * @param applicationBean
     * @param position
     */
    public static void homeButtonEvent(SPApplicationBean applicationBean, int position, String pushKey) {

        // orderBy is sent as its string form, and pushKey goes in the last slot.
        SPAnalyUtils.addButtonEvent(SPContextProvider.getInstance().getApplication(), applicationBean.elementName,
                String.valueOf(applicationBean.orderBy), position + "", applicationBean.iconUrl, pushKey);
    }

    /**
     * 首页按钮点击打点（money）
     *
     * @param spSubApp
     * @param position
     */
    public static void homeButtonEvent(SPSubApp spSubApp, int position) {
        String iconUrl;
        // Picks the icon URL that is reported. For an index-icon app whose per-app time has
        // expired, the index icon is used and the stored time is cleared; otherwise the normal
        // icon is used. Activity-icon apps report the activity icon, and every other type reports
        // the normal icon.
        if (SPHomeImageType.INDEX_ICON.getType().equals(spSubApp.iconShowType)) {
            if (SPAdvertCache.isNaturalDayCacheExpire(spSubApp.id + "home5.0.3")) {
                iconUrl = spSubApp.indexIconUrl;
                SPAdvertCache.clearTime(spSubApp.id + "home5.0.3");
            } else {
                iconUrl = spSubApp.iconUrl;
            }
        } else if (SPHomeImageType.ACTIVITY_ICON.getType().equals(spSubApp.iconShowType)) {
            iconUrl = spSubApp.activityIconUrl;
        } else {
            iconUrl = spSubApp.iconUrl;
        }

        SPAnalyUtils.addButtonEvent(SPContextProvider.getInstance().getApplication(), spSubApp.name, spSubApp.orderBy, String.valueOf(position), iconUrl, spSubApp.subAppTypeUrl);
    }

    /**
     * 九宫格按钮展示打点（money）
     *
     * @param spSubApp
     * @param position
     * @param iconUrl
     */

    public static void homeGridButtonShow(SPSubApp spSubApp, int position, String iconUrl) {

        // Unlike the click event, the icon URL comes from the caller rather than being worked out
        // from iconShowType.
        SPAnalyUtils.catButtonShow(SPContextProvider.getInstance().getApplication(), spSubApp.name, spSubApp.orderBy, position + "",
                iconUrl, spSubApp.subTitle);
    }

}
