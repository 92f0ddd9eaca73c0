/*
 * Custom view for the home page header: three shortcut buttons with icons and labels, a balance
 * line and a scrolling notice. Construction inflates the layout, tints the background with the
 * host theme colour and attaches the button click listeners. initHeadView stores the click
 * listener and asks the presenter to load data. bindingData sorts the returned elements by
 * pageType and hands the header group to setData, which fills the buttons and the balance text. A
 * button tap passes its element and index to the SPHomeClickListener, while refreshBalance and
 * setMarquee update the balance and the notice from outside.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.util.SPBehaviorUtil;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPTheme;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.framework.widget.SPRelativeLayout;
import com.velvilor.wallet.home.base.SPPresentBaseView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.homepage.presenter.SPHomeHeadPresenter;
import com.velvilor.wallet.home.homepage.view.SPContract;
import com.velvilor.wallet.home.iface.SPHomeClickListener;
import com.velvilor.wallet.home.manager.SPHomeCatManager;
import com.velvilor.wallet.pay.pay.util.SPInitView;

import java.util.List;

/**
 * @Description :  首页头部
 */
public class SPHomeHeadView extends SPPresentBaseView<SPHomeHeadPresenter> implements SPInitView, View.OnClickListener, SPContract.View {

    public static final String TAG = "HomeHeadView";
    private SPMarqueeView marqueeView;

    private ImageView imgLeft;
    private ImageView imgMiddle;
    private ImageView imgRight;

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;

    private LinearLayout layout_wifipay_view_home_head;

    private SPRelativeLayout btnLeft;
    private SPRelativeLayout btnMiddle;
    private SPRelativeLayout btnRight;

    /**
     * Default images for the left, middle and right icons, indexed like data, passed to the image
     * loader for each position.
     */
    private int[] defaultImage = {
            R.drawable.wifipay_home_header_bill_n,
            R.drawable.wifipay_home_header_remain_n,
            R.drawable.wifipay_home_header_bankcard_n};
    private SPHomeClickListener homeClickListener;
    private List<SPApplicationBean> data;

    private TextView tvBalance;
    /**
     * Latest value given to refreshBalance. When non-empty, setData shows it in preference to the
     * cached balance.
     */
    private String balance;
    public SPTheme theme;
    private int childMode;

    public SPHomeHeadView(Context context) {
        super(context);
        init();
    }

    public SPHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void initData() {

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_view_home_head, this);
        marqueeView = findViewById(R.id.wifipay_home_head_marquee);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        // With no theme, the layout keeps its own background.
        theme = SPHostAppInfoHelper.getAppTheme();
        layout_wifipay_view_home_head = findViewById(R.id.layout_wifipay_view_home_head);
        if (theme != null) {
            layout_wifipay_view_home_head.setBackgroundColor(Color.parseColor(theme.getThemeColor()));
        }

        imgLeft = findViewById(R.id.wifipay_home_head_left_image);
        imgMiddle = findViewById(R.id.wifipay_home_head_middle_image);
        imgRight = findViewById(R.id.wifipay_home_head_right_image);

        tvLeft = findViewById(R.id.wifipay_home_head_left_text);
        tvMiddle = findViewById(R.id.wifipay_home_head_middle_text);
        tvBalance = findViewById(R.id.wifipay_home_head_content_balance);
        tvRight = findViewById(R.id.wifipay_home_head_right_text);

        btnLeft = findViewById(R.id.wifipay_rl_left);
        btnMiddle = findViewById(R.id.wifipay_rl_middle);
        btnRight = findViewById(R.id.wifipay_rl_right);
    }

    public void initHeadView(int childMode, SPHomeClickListener homeClickListener) {
        this.childMode = childMode;
        this.homeClickListener = homeClickListener;
        iPresenter.onPresenter();
    }

    @Override
    public void initListener() {
        btnLeft.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // The tap is tracked even when isFastDoubleClick then causes it to be dropped.
        SPAutoTrackApi.trackViewOnClick(v);
        if (SPBehaviorUtil.isFastDoubleClick()) return;
        // data stays null until setData receives a non-empty list; a tap before that does nothing.
        if (data == null) return;

        // Buttons map to fixed indexes of data (left 0, middle 1, right 2), the same order setData
        // used to fill them.
        if (v == btnLeft) {
            homeClickListener.onClick(v, data.get(0), TAG, 0);
        } else if (v == btnMiddle) {
            homeClickListener.onClick(v, data.get(1), TAG, 1);
        } else if (v == btnRight) {
            homeClickListener.onClick(v, data.get(2), TAG, 2);
        }
    }

    /**
     * model 访问数据
     */
    @Override
    public void bindingData(SPBaseNetResponse response) {
        //   解析数据
        SPApplicationResp resp = (SPApplicationResp) response;
        // Each element is appended to one of three lists on the response according to pageType:
        // WALLET_INDEX goes to listHeader, WALLET_MONEY to listAlipay and anything else to
        // listPay. Only listHeader is displayed here.
        if (resp.resultObject.elementList.size() > 0) {
            for (SPApplicationBean bean : resp.resultObject.elementList) {
                if (bean.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                    resp.resultObject.listHeader.add(bean);
                } else if (bean.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                    resp.resultObject.listAlipay.add(bean);
                } else {
                    resp.resultObject.listPay.add(bean);
                }
            }
        }
        // When no element has type WALLET_INDEX, listHeader holds nothing and setData leaves the
        // header as it was.
        setData(resp.resultObject.listHeader);
    }

    @Override
    protected SPHomeHeadPresenter createPresenter() {
        return new SPHomeHeadPresenter(childMode);
    }

    public void setData(List<SPApplicationBean> data) {
        // A null or empty list returns at once and keeps the previous buttons and data. Otherwise
        // the list is kept for onClick, and entries 0, 1 and 2 fill the left, middle and right
        // buttons.
        if (data == null || data.size() <= 0) {
            return;
        }

        this.data = data;
        int defImageRes = defaultImage[0];
        SPEasyImageLoader.getInstance().bindImageToView(data.get(0).iconUrl, imgLeft, defImageRes, 0);
        SPHomeCatManager.homeHeadButtonShow(data, 0);

        defImageRes = defaultImage[1];
        SPEasyImageLoader.getInstance().bindImageToView(data.get(1).iconUrl, imgMiddle, defImageRes, 0);
        SPHomeCatManager.homeHeadButtonShow(data, 1);

        defImageRes = defaultImage[2];
        SPEasyImageLoader.getInstance().bindImageToView(data.get(2).iconUrl, imgRight, defImageRes, 0);
        SPHomeCatManager.homeHeadButtonShow(data, 2);

        tvLeft.setText(data.get(0).elementName);
        tvMiddle.setText(data.get(1).elementName);
        tvRight.setText(data.get(2).elementName);
        // The balance shown follows a fixed priority. A non-empty value from refreshBalance comes
        // first. Next, if the user is logged in, comes the balance cached in the personal store
        // under SP_BALANCE_KEY. If neither applies, tvBalance keeps its current text. For example,
        // a cached value of 12.50 appears as the yen sign, a space, and 12.50.
        if (!TextUtils.isEmpty(balance)) {
            tvBalance.setText("\u00a5 " + balance);
        } else if (isLogin()) {
            String cachedBalance = SPStoreFactory.createPersonalStore().get(SPBizMainConstants.SP_BALANCE_KEY);
            if (!TextUtils.isEmpty(cachedBalance)) {
                tvBalance.setText("\u00a5 " + cachedBalance);
            }
        }
    }

    /**
     * Treated as logged out when SPModuleServiceManager has no auth service.
     */
    private boolean isLogin() {
        SPIAuthService spiAuthService = SPModuleServiceManager.getInstance().getAuthService();
        if (spiAuthService != null) {
            return spiAuthService.isLogin();
        }
        return false;
    }

    /**
     * Stores the balance for later setData calls and shows it at once. A null or empty value shows
     * the placeholder string resource instead.
     */
    public void refreshBalance(String balance) {
        this.balance = balance;
        if (TextUtils.isEmpty(balance)) {
            tvBalance.setText(getContext().getString(R.string.wifipay_home_header_content_price));
        } else {
            tvBalance.setText("\u00a5 " + balance);
        }
    }

    @Override
    public void onError(SPError e) {

    }

    /**
     * A null advert hides the notice. SPMarqueeView.setData ignores null, so the old text stays in
     * the hidden view.
     */
    public void setMarquee(SPAdvertDetail advertDetail) {
        marqueeView.setVisibility(advertDetail != null ? VISIBLE : GONE);
        marqueeView.setData(advertDetail);
    }
}
