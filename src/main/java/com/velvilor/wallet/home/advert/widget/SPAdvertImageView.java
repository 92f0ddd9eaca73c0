/*
 * Shows one advert image stretched to screen width, with an optional view stacked above it.
 * notifyAdvert stores the detail and starts loading on the main thread. When the image arrives,
 * the view sizes and reveals it, logs display stats, sends the show URLs and notifies
 * AdvertImageShowListener. statInScreen reports the in-view event once per instance, and a click
 * reports the click URLs and then opens the landing page. The stat methods read advertDetail, so
 * they depend on notifyAdvert having run first.
 */
package com.velvilor.wallet.home.advert.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.util.SPDisplayUtil;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.imageloader.gif.SPGifImageView;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

public class SPAdvertImageView extends LinearLayout implements View.OnClickListener {
    private AdvertImageShowListener listener;
    private String advertId;
    private String imgUrl;
    private String linkUrl;
    private LinearLayout mTopLayout;
    private SPGifImageView mAdvertImg;
    private SPAdvertDetail advertDetail;

    public SPAdvertImageView(Context context) {
        this(context, null);
    }

    public SPAdvertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPAdvertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this layout; the image stays hidden until a load succeeds.
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_layout_advert_img_view, this, true);
        mTopLayout = findViewById(R.id.wifipay_adv_top);
        mAdvertImg = findViewById(R.id.wifipay_advImg);
        mAdvertImg.setVisibility(GONE);
        mAdvertImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Auto-tracking runs on every click, but the click stats and the browser need a detail and
        // a landing URL.
        if (getContext() == null || advertDetail == null) {
            return;
        }

        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        statClick();
        SPWebUtil.startBrowser(getContext(), linkUrl);

    }


    public boolean isVisible() {
        return mAdvertImg != null && mAdvertImg.getVisibility() == VISIBLE;
    }

    /**
     * Adds the view to the top container and gives the image a 14 dp bottom margin. Existing
     * margin params are reused; other params are wrapped so their width and height are kept.
     */
    public void addTopView(View view) {
        if (view != null) {
            mTopLayout.addView(view);
            ViewGroup.LayoutParams layoutParams = mAdvertImg.getLayoutParams();
            ViewGroup.MarginLayoutParams newLayoutParam = null;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                newLayoutParam = (MarginLayoutParams) layoutParams;
            } else {
                newLayoutParam = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            newLayoutParam.setMargins(0, 0, 0, SPDisplayUtil.dip2px(14.0F));
            mAdvertImg.setLayoutParams(newLayoutParam);

        }
    }

    /**
     * A null detail is ignored, so any previous advert and listener stay in place.
     */
    public void notifyAdvert(SPAdvertDetail advertDetail, AdvertImageShowListener listener) {
        if (advertDetail == null) {
            return;
        }
        this.advertDetail = advertDetail;
        this.advertId = advertDetail.adCode;
        this.imgUrl = advertDetail.getImgUrl();
        this.linkUrl = advertDetail.landingUrl;
        this.listener = listener;
        loadImg();
    }

    private void loadImg() {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // Taken before the post, so the reported download time includes the wait in the
        // main-thread queue.
        final long startTime = System.currentTimeMillis();
        // Posting to the main looper keeps the loader's binding and later view changes on the UI
        // thread, whatever thread calls notifyAdvert.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                SPEasyImageLoader.getInstance().bindImageToView(imgUrl, mAdvertImg, 0, 0, new SPEasyImageLoader.IImageCallback() {
                    @Override
                    public void onImageResponse(Object obj) {
                        if (obj != null) {
                            SPAnalyUtils.addAdvertPicDownload(getContext(), advertId, startTime, System.currentTimeMillis(), imgUrl, linkUrl,
                                    advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
                            int imageWidth = 0;
                            int imageHeight = 0;
                            // A Bitmap gives its size through a drawable. A byte[] result is read
                            // as a GIF, whose size comes from the GIF view itself.
                            if (obj instanceof Bitmap) {
                                Drawable dr = new BitmapDrawable((Bitmap) obj);
                                imageWidth = dr.getIntrinsicWidth();
                                imageHeight = dr.getIntrinsicHeight();
                                mAdvertImg.setImageBitmap((Bitmap) obj);
                            } else if (obj instanceof byte[]) {
                                imageWidth = mAdvertImg.getGifWidth();
                                imageHeight = mAdvertImg.getGifHeight();
                            }

                            if (imageWidth != 0) {
                                int screenWidth = SPDisplayUtil.getScreenWidth();
                                // Keeps the aspect ratio at screen width: a 600 by 300 image on a
                                // 1080-pixel screen gets height 300 * 1080 / 600 = 540. The
                                // multiplication comes first, so integer division loses less
                                // precision.
                                int targetHeight = imageHeight * screenWidth / imageWidth;
                                ViewGroup.LayoutParams layoutParams = mAdvertImg.getLayoutParams();
                                layoutParams.width = screenWidth;
                                layoutParams.height = targetHeight;
                                mAdvertImg.setLayoutParams(layoutParams);
                            }
                            // With a zero width the view becomes INVISIBLE and keeps its space;
                            // the show stats and listener still run.
                            mAdvertImg.setVisibility(imageWidth > 0 ? VISIBLE : INVISIBLE);
                            statShow();
                            if (listener != null) {
                                listener.onShow();
                            }
                        } else {
                            // A null result is logged as a load failure, and neither the show
                            // stats nor the listener runs.
                            SPAnalyUtils.addAdvertLoadFail(getContext(), advertId, imgUrl, linkUrl,
                                    advertDetail.adCode);
                        }
                    }
                });

            }
        });
    }

    /**
     * Needs a non-null advertDetail; it logs "AdDisplay" and sends any show URLs.
     */
    public void statShow() {
        SPAnalyUtils.addAdvert(getContext(), "AdDisplay", advertId, imgUrl, linkUrl, advertDetail.contentId
                , advertDetail.contentName, 1);
        List<String> urls = advertDetail.showUrls;
        if (getContext() == null || urls == null || urls.size() <= 0) {
            return;
        }

        SPAdvertUtil.doReport(urls);
    }

    /**
     * Makes statInScreen report at most once for the life of this view.
     */
    private boolean isStatShow = false;

    /*
     * 广告展示在屏幕上只记录一次
     */
    public void statInScreen() {
        if (isStatShow) {
            return;
        }
        SPLog.d("--->>>", "advert in screen");

        SPAnalyUtils.addAdvert(getContext(), "AdShowSucc", advertId, imgUrl, linkUrl, advertDetail.contentId
                , advertDetail.contentName, 1);

        List<String> urls = advertDetail.inviewUrls;
        if (getContext() != null && urls != null && urls.size() > 0) {
            SPAdvertUtil.doReport(urls);
        }

        // Set only after reporting, so an exception during reporting lets a later call try again.
        isStatShow = true;
    }

    private void statClick() {
        SPAnalyUtils.addAdvert(getContext(), "AdClick", advertId, imgUrl, linkUrl, advertDetail.contentId
                , advertDetail.contentName, 1);
        List<String> urls = advertDetail.clickUrls;
        if (getContext() == null || urls == null || urls.size() <= 0) {
            return;
        }

        SPAdvertUtil.doReport(urls);
    }

    /**
     * Called after an image loads and its show stats are sent.
     */
    public interface AdvertImageShowListener {
        void onShow();
    }
}
