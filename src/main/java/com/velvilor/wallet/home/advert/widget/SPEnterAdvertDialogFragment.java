/*
 * Shows an entry advert as a full-width, non-cancellable dialog, with an optional countdown of its
 * display time. onCreate unpacks the image URL, landing URL and show time from the arguments.
 * onCreateView binds the image, and the loader callback resizes it and starts the countdown.
 * onStart styles the window and records the display once. The countdown finishing, the close
 * button and an image click with a landing URL all end in dismissAndStopTime, each after logging
 * its own analytics event.
 */
package com.velvilor.wallet.home.advert.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.imageloader.gif.SPGifImageView;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.analysis_tool.SPEventConstants;
import com.velvilor.wallet.framework.utils.SPCountDown;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

/**
 * Dialog model of entery advert.
 *
 * Dialog 模式的 进入广告
 *
 */
public class SPEnterAdvertDialogFragment extends SPBaseDialogFragment implements View.OnClickListener, SPCountDown.OnCountDownListener, DialogInterface.OnKeyListener {

    /**
     * 展示时间
     */
    private int mCurrentTime;
    /**
     * Label showing the remaining time with an "s" suffix, e.g. "5s"; it is hidden when the advert
     * has no show time.
     */
    private TextView mCountText;
    /**
     * Created only in beginCount, so it stays null when the show time is zero or below or the
     * image callback never runs; dismissAndStopTime checks for that.
     */
    private SPCountDown mCountDown;

    /**
     * Display time read from getShowTime(); zero or below means no countdown and a hidden label.
     */
    private int totalShowTime;
    private SPAdvertDetail advertDetail;
    private SPAdvertDialogListener listener;
    private String srcUrl, linkUrl;
    /**
     * Set on the first onStart so that doShow, and the show statistics it sends, run only once per
     * fragment instance.
     */
    private boolean isShown;

    /**
     * Puts the advert in the arguments bundle under "enterAdvert", where onCreate reads it back;
     * the listener is set on the instance only, and every listener call is guarded by a null
     * check.
     */
    public static SPEnterAdvertDialogFragment newInstance(SPAdvertDetail enterAdvert, SPAdvertDialogListener listener) {
        SPEnterAdvertDialogFragment f = new SPEnterAdvertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("enterAdvert", enterAdvert);
        f.setArguments(args);
        f.setListener(listener);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            advertDetail = (SPAdvertDetail) args.getSerializable("enterAdvert");
            // With no advert the URLs stay null and totalShowTime stays 0, so no countdown is
            // started.
            if(advertDetail != null) {
                srcUrl = advertDetail.getImgUrl();
                linkUrl = advertDetail.landingUrl;
                totalShowTime = advertDetail.getShowTime();
            }
        } else {
            SPLog.w("EnterAdvertDialogFragment Arguments is NULL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifipay_layout_home_enter_advert, container, false);
        ImageView close = view.findViewById(R.id.wifipay_enter_advert_close);
        close.setOnClickListener(this);
        mCountText = view.findViewById(R.id.wifipay_home_advert_countdowm);
        final SPGifImageView advertImg = view.findViewById(R.id.wifipay_enter_advert_img);
        advertImg.setOnClickListener(this);
        // The countdown is started from this callback rather than from onCreateView, so it begins
        // only after the loader responds.
        SPEasyImageLoader.getInstance().bindImageToView(srcUrl, advertImg, 0, 0, new SPEasyImageLoader.IImageCallback() {
            @Override
            public void onImageResponse(Object object) {
                // Only a byte array result triggers resizing: the view keeps its current width and
                // gets a height computed by getHeightByRatio from the GIF's own width and height.
                if(object instanceof byte[]) {
                    ViewGroup.LayoutParams layoutParams = advertImg.getLayoutParams();
                    layoutParams.width = advertImg.getWidth();
                    layoutParams.height = SPDisplayUtil.getHeightByRatio(advertImg.getGifWidth(), advertImg.getGifHeight(), advertImg.getWidth());
                    advertImg.setLayoutParams(layoutParams);
                }
                // A show time of 5 shows "5s" and starts the timer; 0 or below hides the label and
                // leaves the dialog open until it is closed or clicked.
                if(totalShowTime > 0) {
                    mCountText.setVisibility(View.VISIBLE);
                    beginCount();
                } else {
                    mCountText.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Screen metrics are read so the window can be stretched to the full screen width below.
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

        // Full screen width at the window's current height; the transparent background leaves only
        // the layout's own content visible.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(this);
        // Neither outside touches nor the back key (see onKey) close the dialog, so it ends
        // through the close button, an image click with a link, the countdown end, or an outside
        // call to dismissAndStopTime.
        dialog.setCancelable(false);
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
        // Both views share this listener, so the view id picks the action.
        if (v.getId() == R.id.wifipay_enter_advert_close) {
            dismissByClose();
        } else if (v.getId() == R.id.wifipay_enter_advert_img) {
            dismissByClick();
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the host state is already saved; the countdown
     * is then stopped if one was created.
     */
    public void dismissAndStopTime() {
        dismissAllowingStateLoss();
        if(mCountDown != null) {
            mCountDown.stopTime();
        }
    }

    //-------------------------------------------------------------------------
    // interface SPCountDown.OnCountDownListener
    //-------------------------------------------------------------------------

    @Override
    public void onCountDownFinished() {
        // The jump happens only when there is a landing URL and the dialog is still showing; the
        // dialog is dismissed in either case.
        if(!TextUtils.isEmpty(linkUrl) && isShowing()) {
            if (listener != null) {
                listener.onJump(linkUrl);
            }
            SPAnalyUtils.addEnterAdvert(getActivity(), SPEventConstants.TCCOUNTFINISH, SPAdvertHelper.ADVERT_HOME_ENTER_ID, srcUrl, linkUrl, "", advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
        }
        dismissAndStopTime();
    }

    @Override
    public void onCountDownRun(int totalTime, int leftTime) {
        // Kept so the close and system-back events can report the time left; it stays 0 until the
        // first tick.
        mCurrentTime = leftTime;
        setCountText(leftTime);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back press on ACTION_DOWN, so back does nothing while the advert is up;
        // other keys fall through.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    private void beginCount() {
        // Shows the full time right away, before the first tick arrives.
        setCountText(totalShowTime);
        mCountDown = new SPCountDown(totalShowTime);
        mCountDown.setListener(this);
        mCountDown.runTime(1000);
    }

    private void setCountText(int leftTime) {
        String show = leftTime + "s";
        mCountText.setText(show);
    }

    public boolean isShowing () {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * The listener is always told about the display, but the statistics are sent only while the
     * host activity is not finishing.
     */
    private void doShow() {
        if (listener != null) {
            listener.onShow();
        }
        if(!getActivity().isFinishing()) {
            statShow();
        }
    }

    /**
     * Logs a quit event with the time left, e.g. "3" if closed when the label showed 3s, then
     * dismisses.
     */
    public void dismissByClose() {
        SPAnalyUtils.addEnterAdvert(getActivity(), SPEventConstants.TCADVERTDIALOGQUIT, SPAdvertHelper.ADVERT_HOME_ENTER_ID, srcUrl, linkUrl, mCurrentTime + "", advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
        dismissAndStopTime();
    }

    /**
     * Only logs the system-back event with the time left; it does not dismiss, so the caller
     * decides what happens next.
     */
    public void clickHome() {
        SPAnalyUtils.addEnterAdvert(getActivity(), SPEventConstants.TCADVERTSYSTEMBACK, SPAdvertHelper.ADVERT_HOME_ENTER_ID, srcUrl, linkUrl, mCurrentTime + "", advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
    }

    /**
     * The click is always recorded, but the dialog jumps and closes only when a landing URL
     * exists; with none it stays open.
     */
    public void dismissByClick() {
        statClick();
        if (!TextUtils.isEmpty(linkUrl)) {
            if (listener != null) {
                listener.onJump(linkUrl);
            }
            dismissAndStopTime();
        }
    }

    /**
     * Sends the show event, then pings the show URLs and then the in-view URLs, each list only
     * when non-empty and the fragment is attached.
     */
    private void statShow() {
        SPAnalyUtils.addEnterAdvert(getActivity(), SPEventConstants.TCADDIALOGSHOW, SPAdvertHelper.ADVERT_HOME_ENTER_ID, srcUrl, linkUrl, "", advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);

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
     * Sends the click event and pings the click URLs under the same checks as statShow.
     */
    private void statClick() {
        SPAnalyUtils.addEnterAdvert(getActivity(), SPEventConstants.TCADDIALOGCLICK, SPAdvertHelper.ADVERT_HOME_ENTER_ID, srcUrl, linkUrl, "", advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);

        List<String> urls = advertDetail.clickUrls;
        if (getActivity() != null && urls != null && urls.size() > 0) {
            SPAdvertUtil.doReport(urls);
        }
    }

    public void setListener(SPAdvertDialogListener listener) {
        this.listener = listener;
    }
}
