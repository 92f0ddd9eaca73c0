/*
 * Loads the home page adverts in two chained requests. The switch answer is saved, and it decides
 * which of the five positions may show. Each allowed position with a cached detail is handed to
 * the listener at once. The rest go into one contents request, and each detail it returns is
 * cached and then handed on. Neither request reports a failure to the listener. The public loading
 * flags are set just before the contents request.
 */
package com.velvilor.wallet.home.advert;

import android.content.Context;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageListener;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.request.SPAdvertContentsReq;
import com.velvilor.wallet.home.request.SPAdvertSwitchReq;
import com.velvilor.wallet.home.response.SPAdvertContentsResp;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home page adverts: asks which positions are open, then the adverts of the open ones
 * that may show now and are not cached, and hands each advert to the listener with its position.
 */
public class SPAdvertHelper {
    public static final String ADVERT_HOME_ENTER_ID = "wallet_home_enter";
    public static final String ADVERT_HOME_EXIT_ID = "wallet_home_exit";
    public static final String ADVERT_HOME_EXIT_ABANDON_ID = "wallet_home_exit_abandon";
    public static final String ADVERT_HOME_NOTICE_ID = "wallet_home_notice";
    public static final String ADVERT_HOME_BOTTOM_ID = "wallet_home_bottom";

    /**
     * The enter advert that showCacheEnter of the home page shows on the next start.
     */
    public static final String ENTER_ADVERT_CACHE = "enter_advert_cache5.0.3";

    public boolean isEnterAdvertLoading = false;
    public boolean isExitAdvertLoading = false;

    private Context context;
    private SPAdvertImageListener listener;

    public SPAdvertHelper(Context context, SPAdvertImageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleHomeAdvert(final String source, long homeTime) {
        // Taken before the request is sent, so the time passed to dotReqSwitchTime spans the whole
        // round trip.
        final long reqTime = System.currentTimeMillis();
        new SPAdvertSwitchReq().buildNetCall().sendAsync(new SPGenericNetCallback<SPAdvertSwitchResp>() {
            @Override
            public void onSuccess(SPAdvertSwitchResp response, Object extra) {
                SPAdvertUtil.dotReqSwitchTime(context, reqTime, response);
                // The switch answer is saved before the adverts are asked for, along with the time
                // it was saved.
                SPAdvertCache.saveCache(context, SPAdvertCache.ADVERT_SWITCH, response);
                SPAdvertUtil.saveAdvertSwitchCache(System.currentTimeMillis());
                requestAdverts(source, response);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // Adverts are optional: a failure shows none.
                return true;
            }
        });
    }

    /**
     * Positions are checked in the order of ids below. The listener therefore gets the cached ones
     * in that order, on the calling thread and before any network result.
     */
    private void requestAdverts(String source, SPAdvertSwitchResp switchResp) {
        final List<String> adCodeIdList = new ArrayList<>();
        String[] ids = {ADVERT_HOME_NOTICE_ID, ADVERT_HOME_BOTTOM_ID, ADVERT_HOME_ENTER_ID, ADVERT_HOME_EXIT_ID, ADVERT_HOME_EXIT_ABANDON_ID};
        for (String id : ids) {
            // Every position must be open in the switch. The enter position must also pass
            // showEnterAdvert for this source, and the exit position must pass showExitAdvert. A
            // position that fails is neither delivered from cache nor requested.
            if (!SPAdvertUtil.isOpen(switchResp, id)
                    || (ADVERT_HOME_ENTER_ID.equals(id) && !SPAdvertUtil.showEnterAdvert(context, switchResp, source))
                    || (ADVERT_HOME_EXIT_ID.equals(id) && !SPAdvertUtil.showExitAdvert(context, switchResp))) {
                continue;
            }
            SPAdvertDetail cached = SPAdvertUtil.getAdvertDetailCache(context, id);
            // A cached detail is delivered and keeps its position out of the request.
            if (cached != null) {
                listener.onLoadSuccess(id, cached);
            } else {
                adCodeIdList.add(id);
            }
        }
        // When every allowed position came from cache, or none was allowed, no request is sent and
        // both loading flags keep their earlier values.
        if (adCodeIdList.isEmpty()) {
            return;
        }
        // Each flag is true only when its position is in this request.
        isEnterAdvertLoading = adCodeIdList.contains(ADVERT_HOME_ENTER_ID);
        isExitAdvertLoading = adCodeIdList.contains(ADVERT_HOME_EXIT_ID);

        final long reqTime = System.currentTimeMillis();
        SPAdvertUtil.dotReqAdvert(context, adCodeIdList);
        SPAdvertContentsReq req = new SPAdvertContentsReq();
        req.addParam("adCodes", SPAdvertUtil.listToString(adCodeIdList));
        req.addParam("source", source);
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPAdvertContentsResp>() {
            @Override
            public void onSuccess(SPAdvertContentsResp response, Object extra) {
                SPAdvertUtil.dotReqAdvertResult(context, adCodeIdList, response);
                // A null list caches and delivers nothing.
                if (response.resultObject == null) {
                    return;
                }
                // Each detail is delivered under its own adCode. A position that was asked for but
                // is missing from the answer gets no call.
                for (SPAdvertDetail detail : response.resultObject) {
                    SPAdvertUtil.dotReqAdvertTime(context, detail, reqTime, "");
                    SPAdvertUtil.saveAdvertDetailCache(context, detail);
                    if (ADVERT_HOME_ENTER_ID.equals(detail.adCode)) {
                        // The enter advert is also saved under ENTER_ADVERT_CACHE, besides its
                        // per-position cache.
                        SPAdvertCache.saveCache(context, ENTER_ADVERT_CACHE, detail);
                    }
                    listener.onLoadSuccess(detail.adCode, detail);
                }
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // Returning true is all that signals the failure; the listener hears nothing.
                SPAdvertUtil.dotReqAdvertTimeErr(context, adCodeIdList, reqTime, error.getMessage());
                return true;
            }
        });
    }
}
