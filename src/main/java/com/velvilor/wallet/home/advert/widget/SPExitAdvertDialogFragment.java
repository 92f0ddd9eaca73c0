/*
 * Shows a full-width advert dialog with an image, a close button and an underlined give-up link,
 * where the back key and the give-up path can finish the host activity. onCreate unpacks the image
 * and landing URLs from the arguments. onStart styles the window and records the display once.
 * Every action logs an intercept event, and show and click also ping the advert's tracking URL
 * lists. Because the class extends DialogFragment directly, the lifecycle overrides at the end
 * forward their events to the auto-tracking API.
 */
package com.velvilor.wallet.home.advert.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.util.SPDisplayUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.imageloader.gif.SPGifImageView;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

/**
 * 广告弹窗
 */
public class SPExitAdvertDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private SPAdvertDetail advertDetail;
    private String srcUrl, linkUrl;
    private SPAdvertDialogListener listener;
    /**
     * Fixed to the exit advert id; it is the id in every event except the give-up that follows the
     * cached abandon advert.
     */
    private String advertId = SPAdvertHelper.ADVERT_HOME_EXIT_ID;
    /**
     * Set on the first onStart so doShow runs once per instance.
     */
    private boolean isShown;

    /**
     * Stores the advert under "exitAdvert" for onCreate; the listener lives only on this instance,
     * and every listener call is guarded by a null check.
     */
    public static SPExitAdvertDialogFragment newInstance(SPAdvertDetail exitAdvert, SPAdvertDialogListener listener) {
        SPExitAdvertDialogFragment f = new SPExitAdvertDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("exitAdvert", exitAdvert);
        f.setArguments(args);
        f.setListener(listener);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            advertDetail = (SPAdvertDetail) args.getSerializable("exitAdvert");
            // With no advert both URLs stay null.
            if(advertDetail != null) {
                srcUrl = advertDetail.getImgUrl();
                linkUrl = advertDetail.landingUrl;
            }
        } else {
            SPLog.w("ExitAdvertDialogFragment Arguments is NULL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifipay_layout_home_exit_advert, container, false);

        ImageView close = view.findViewById(R.id.wifipay_exit_advert_close);
        close.setOnClickListener(this);

        TextView abandon = view.findViewById(R.id.wifipay_exit_advert_text);
        // Wraps the localized give-up text in <u> tags so that Html.fromHtml renders it
        // underlined.
        abandon.setText(Html.fromHtml("<u>" + SPResourcesUtil.getString(R.string.wifipay_exit_advert_abandon) + "</u>"));
        abandon.setOnClickListener(this);

        final SPGifImageView advertImg = view.findViewById(R.id.wifipay_exit_advert_img);
        // The callback only adjusts size: for a byte array result the view keeps its width and
        // takes a height from getHeightByRatio using the GIF's own dimensions.
        SPEasyImageLoader.getInstance().bindImageToView(srcUrl, advertImg, 0, 0, new SPEasyImageLoader.IImageCallback() {
            @Override
            public void onImageResponse(Object object) {
                if(object instanceof byte[]) {
                    ViewGroup.LayoutParams layoutParams = advertImg.getLayoutParams();
                    layoutParams.width = advertImg.getWidth();
                    layoutParams.height = SPDisplayUtil.getHeightByRatio(advertImg.getGifWidth(), advertImg.getGifHeight(), advertImg.getWidth());
                    advertImg.setLayoutParams(layoutParams);
                }
            }
        });
        advertImg.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // change some dialog attributes
        Dialog dialog = getDialog();
        if(dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if(window == null) {
            return;
        }

        // Full screen width at the current height, with a transparent background.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(this);
        // Only outside touches are blocked here; back presses are routed through onKey.
        dialog.setCanceledOnTouchOutside(false);

        // onStart runs again when the page returns to the front; one display is counted once.
        if (!isShown) {
            isShown = true;
            doShow();
        }
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Three views share this listener; the id chooses between give-up, close and image click.
        if (v.getId() == R.id.wifipay_exit_advert_text) {
            dismissByClickAbandon();
        } else if (v.getId() == R.id.wifipay_exit_advert_close) {
            dismissByClose();
        } else if (v.getId() == R.id.wifipay_exit_advert_img) {
            dismissByClick();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A back press on ACTION_DOWN tries finishActivity(true); if the dialog isn't showing or
        // the fragment is detached, that returns false, the key is not consumed and default
        // handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return finishActivity(true);
        }
        return false;
    }

    /**
     * Logs "homeBackAdBack" for a back press or "homeBackAdGiveup" otherwise, dismisses the
     * dialog, finishes the host activity and returns true; when the dialog is not showing or no
     * activity is attached, it does nothing and returns false.
     */
    private boolean finishActivity(boolean isBack) {
        if (isShowing() && getActivity() != null) {
            if (isBack) {
                SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdBack", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
            } else {
                SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdGiveup", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
            }
            dismiss();
            getActivity().finish();
            return true;
        }
        return false;
    }

    public boolean isShowing () {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Notifies the listener and sends the show statistics, with no check on whether the activity
     * is finishing.
     */
    private void doShow() {
        if (listener != null) {
            listener.onShow();
        }
        statShow();
    }

    /**
     * Logs "homeBackAdClose" and dismisses; the host activity stays open.
     */
    public void dismissByClose() {
        SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdClose", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
        dismiss();
    }

    /**
     * Only logs the system-back event; dismissal is left to the caller.
     */
    public void clickHome() {
        SPAnalyUtils.addinterceptAdClick(getActivity(), "homeAdSystemBack", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
    }

    /**
     * If a cached abandon advert with a landing URL exists, the event is logged under the abandon
     * id with an empty image URL, still carrying this advert's code and content fields; the dialog
     * then jumps to that URL and only dismisses. Otherwise finishActivity(false) logs the give-up
     * and closes the host activity.
     */
    private void dismissByClickAbandon() {
        SPAdvertDetail abandonAdvert = SPAdvertUtil.getAdvertDetailCache(getActivity(), SPAdvertHelper.ADVERT_HOME_EXIT_ABANDON_ID);
        if (abandonAdvert != null && !TextUtils.isEmpty(abandonAdvert.landingUrl)) {
            SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdGiveup", SPAdvertHelper.ADVERT_HOME_EXIT_ABANDON_ID, "", abandonAdvert.landingUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
            if (listener != null) {
                listener.onJump(abandonAdvert.landingUrl);
            }
            dismiss();
            return;
        }
        finishActivity(false);
    }

    /**
     * The click is always recorded, but the dialog jumps and dismisses only when a landing URL
     * exists; with none it stays open.
     */
    public void dismissByClick() {
        statClick();
        if (!TextUtils.isEmpty(linkUrl)) {
            if (listener != null) {
                listener.onJump(linkUrl);
            }
            dismiss();
        }
    }

    /**
     * Logs "homeBackAdShow", then pings the show URLs and the in-view URLs, each list only when
     * non-empty and the fragment is attached.
     */
    private void statShow() {
        SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdShow", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);

        List<String> urls = advertDetail.showUrls;
        if (getActivity() != null && urls != null && urls.size() > 0) {
            SPAdvertUtil.doReport(urls);
        }
        urls = advertDetail.inviewUrls;
        if (getActivity() != null && urls != null && urls.size() > 0) {
            SPAdvertUtil.doReport(urls);
        }
    }

    /**
     * Logs "homeBackAdClick" and pings the click URLs under the same checks as statShow.
     */
    private void statClick() {
        SPAnalyUtils.addinterceptAdClick(getActivity(), "homeBackAdClick", advertId, srcUrl, linkUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);

        List<String> urls = advertDetail.clickUrls;
        if (getActivity() != null && urls != null && urls.size() > 0) {
            SPAdvertUtil.doReport(urls);
        }
    }

    public void setListener(SPAdvertDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each override from here on calls super first, then reports the lifecycle event to
     * SPAutoTrackApi.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SPAutoTrackApi.trackFragmentDestroy(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SPAutoTrackApi.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SPAutoTrackApi.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SPAutoTrackApi.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SPAutoTrackApi.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
