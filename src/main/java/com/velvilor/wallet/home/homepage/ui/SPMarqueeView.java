/*
 * Scrolling notice line that shows one advert, records when it is displayed and clicked, and opens
 * its landing URL. setData fills and starts the SPMarqueeTextView, then logs the display through
 * statShow and attaches or clears the click handler. A click logs through statClick and opens the
 * browser. Both reporting methods read the advertDetail stored by the latest setData.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.pay.pay.util.SPInitView;

import java.util.List;

public class SPMarqueeView extends LinearLayout implements SPInitView {

    private SPMarqueeTextView mMarqueeTextView;
    private SPHomeActivity activity;
    private SPAdvertDetail advertDetail;
    /**
     * Fixed advert slot ID reported with every display and click event.
     */
    private String advertId = SPAdvertHelper.ADVERT_HOME_NOTICE_ID;

    public SPMarqueeView(Context context) {
        super(context);
        init();
    }

    public SPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_layout_marquee_view, this);
        mMarqueeTextView = findViewById(R.id.wifipay_home_marqueeTextView);
    }

    @Override
    public void initData() {
        // The view assumes its context is an SPHomeActivity; the cast throws ClassCastException
        // under any other context.
        activity = (SPHomeActivity) getContext();
    }

    @Override
    public void initListener() {

    }

    public void setData(SPAdvertDetail advertDetail) {
        // A null advert returns at once, leaving the previous text, scrolling and click handler in
        // place.
        if (advertDetail == null) {
            return;
        }

        this.advertDetail = advertDetail;
        mMarqueeTextView.setText(this.advertDetail.content);
        mMarqueeTextView.init(activity.getWindowManager());
        mMarqueeTextView.startScroll(this.advertDetail.marqueen);
        // The display is reported on each setData call with a non-null advert, so setting the same
        // advert twice reports it twice.
        statShow();

        final String linkUrl = this.advertDetail.landingUrl;
        // A click listener is only attached when a landing URL exists; an advert without one
        // removes the listener an earlier call set.
        if (!TextUtils.isEmpty(linkUrl)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPAutoTrackApi.trackViewOnClick(view);
                    statClick();

                    SPWebUtil.startBrowser(activity, linkUrl);
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    private void statShow() {
        SPAnalyUtils.addAdvert(getContext(), "AdDisplay", advertId,
                advertDetail.getImgUrl(), advertDetail.landingUrl, advertDetail.contentId,
                advertDetail.contentName, 3);

        List<String> showUrls = advertDetail.showUrls;
        // Each tracking URL list is reported only when it is non-null and has entries.
        if (showUrls != null && showUrls.size() > 0) {
            SPAdvertUtil.doReport(showUrls);
        }

        List<String> inviewUrl = advertDetail.inviewUrls;
        if (getContext() != null && inviewUrl != null && inviewUrl.size() > 0) {
            SPAdvertUtil.doReport(inviewUrl);
        }
    }

    /**
     * Reports a click on the advert most recently passed to setData: first an AdClick event, then
     * the clickUrls list when it has entries.
     */
    private void statClick() {
        SPAnalyUtils.addAdvert(getContext(), "AdClick", advertId, advertDetail
                        .getImgUrl(), advertDetail.landingUrl, advertDetail.contentId,
                advertDetail.contentName, 3);

        List<String> clickUrl = advertDetail.clickUrls;
        if (clickUrl != null && clickUrl.size() > 0) {
            SPAdvertUtil.doReport(clickUrl);
        }
    }
}
