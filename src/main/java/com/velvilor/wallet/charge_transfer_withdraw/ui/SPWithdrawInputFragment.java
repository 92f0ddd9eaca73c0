/*
 * Lets the user enter an amount to move out of the wallet balance to a bank card, checks it
 * against the queried balance, and drives the request through a chain of presenters. Each onStart
 * re-runs the info query, whose result fills homeCztInfoResp, the filtered card list and the
 * current card, and then refreshes the balance label and next button. Tapping next builds a fresh
 * params object and hands it to SPDispenseHelper.verifyUserState; the fragment then receives
 * onRealName, onNoRealName or onNoPassword, which lead to card binding, password setup or straight
 * to a pre-withdraw call. A pre-withdraw flagged justPreWithdraw opens the password check screen;
 * otherwise the withdrawal is committed and the success screen opens. Every later callback writes
 * into the params object built by beginWithDraw, so that tap must come first.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.core.util.SPNumberUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPThemeHelper;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.SPDispenseHelper;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPPreWithdrawPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPPreWithdrawPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPWithdrawPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPWithdrawPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPPreWithdrawView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPWithdrawView;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.utils.SPStringUtils;
import com.velvilor.wallet.framework.utils.SPTransferScrollUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPButton;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 转出金额输入界面
 */
public class SPWithdrawInputFragment extends SPBaseFragment implements SPQueryInfoView,
        SPWithdrawView, SPPreWithdrawView, TextWatcher, View.OnClickListener, View.OnTouchListener {
    private EditText mEt;
    private SPButton mNextBtn;
    private TextView mWithdrawBalance, mPoundage, mWithdrawAll, mCardInfoText;//余额,手续费，全部提现
    private SPVirtualKeyboardView mVirtualKeyboardView;
    private View mWithdrawCard;//选择提现卡区域
    private SPQueryInfoPresenter presenter;
    /**
     * Cards left after delUnableCard; passed as a whole to the card selection screen.
     */
    private List<SPPayCard> mCardList;
    /**
     * Latest normalized amount from the text watcher, or the raw balance string after the "all"
     * link is tapped.
     */
    private String mAmount;

    /**
     * Picked by SPDispenseHelper on the first query; replaced by the card chosen on the selection
     * screen, after which updateView keeps it.
     */
    private SPPayCard mCurrCard;
    public static final String NAME = "Withdraw";
    /**
     * Built anew on each next tap, then filled in place by the bind-card, set-password and
     * pre-withdraw callbacks.
     */
    private SPDepositTransferWithdrawParams params;
    /**
     * Set true by every balanceText call; notWithdraw toasts only while it is true and then clears
     * it, so a run of over-limit keystrokes shows one toast until the amount is back in range.
     */
    private boolean isBlance = false;
    private SPBindCardPresenter bindCardPresenter;
    private SPSetPwdPresenter setPwdPresenter;
    private SPPreWithdrawPresenter preWithdrawPresenter;
    private SPWithdrawPresenter withdrawPresenter;
    private View mBottomSpace;
    private ScrollView mScrollView;
    /**
     * Assigned in onViewCreated; the params built by beginWithDraw get their own payment date
     * literal instead.
     */
    public String type;
    private SPTransferScrollUtil mTransferScroll;
    /**
     * Template whose "[bankName]" placeholder updateView replaces with the current card's desc.
     */
    private String poundageTex;
    /**
     * Last query result; most methods null-check it because the user can type and tap before the
     * query returns.
     */
    private SPHomeCztInfoResp homeCztInfoResp;
    private RelativeLayout marquee_layout;
    private TextView iv_marquee_close;
    private SPMarqueeTextView marqueeTextView;//广告栏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first; the view it would return is replaced by the one setContentView
        // inflates.
        super.onCreateView(inflater, container, savedInstanceState);
        return setContentView(R.layout.wifipay_fragment_withdraw_amount_input);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEt = (EditText) view.findViewById(R.id.wifipay_input_amount);
        mNextBtn = (SPButton) view.findViewById(R.id.wifipay_btn_next);
        SPThemeHelper.setButtonBackGround(mNextBtn);
        SPThemeHelper.setButtonTextColor(mNextBtn);
        mWithdrawCard = view.findViewById(R.id.wifipay_card_item);
        mCardInfoText = (TextView) view.findViewById(R.id.wifipay_card_item_info);
        mWithdrawBalance = (TextView) view.findViewById(R.id.wifipay_withdraw_balance);
        mPoundage = (TextView) view.findViewById(R.id.wifipay_withdraw_card_poundage);
        mWithdrawAll = (TextView) view.findViewById(R.id.wifipay_amount_explain);
        mScrollView = (ScrollView) view.findViewById(R.id.wifipay_transfer_scroll_view);
        mBottomSpace = view.findViewById(R.id.wifipay_transfer_bottom_space);
        marqueeTextView = (SPMarqueeTextView) view.findViewById(R.id.wifipay_home_marqueeTextView);
        marquee_layout = (RelativeLayout) view.findViewById(R.id.rl_Marquee);
        iv_marquee_close = (TextView) view.findViewById(R.id.tv_close);
        // Moves the scroll view and bottom spacer so the input stays visible above the custom
        // keyboard.
        mTransferScroll = new SPTransferScrollUtil(getBaseActivity());
        type = "T0";
        mEt.addTextChangedListener(this);
        mEt.setOnTouchListener(this);
        mWithdrawCard.setOnClickListener(this);
        // Stays disabled until balanceText sees a positive amount within the balance.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(this);
        mWithdrawAll.setOnClickListener(this);
        mVirtualKeyboardView = (SPVirtualKeyboardView) view.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        // The system keyboard is kept off this field; the custom keyboard is shown only from
        // onTouch.
        mVirtualKeyboardView.setNotUseSystemKeyBoard(mEt);
        mVirtualKeyboardView.hideKeyBoard();
        poundageTex = getActivity().getString(R.string.wifipay_withdraw_account_poundage);
        // Created here but started in onStart, so the query repeats whenever the fragment becomes
        // visible again, for example after the card selection screen closes.
        presenter = new SPQueryInfoPresenterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // The query result comes back through onQueryInfoSuccess, which rebuilds the card list
            // and labels.
            presenter.onCreatePresenter("withdraw");
        }
        mWithdrawBalance.setVisibility(View.VISIBLE);
        mWithdrawAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Each presenter other than the query one is created lazily, so any of them may still be
        // null here.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (bindCardPresenter != null) {
            bindCardPresenter.onDestroy();
        }
        if (withdrawPresenter != null) {
            withdrawPresenter.onDestroy();
        }
        if (setPwdPresenter != null) {
            setPwdPresenter.onDestroy();
        }
        if (preWithdrawPresenter != null) {
            preWithdrawPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported for tracking before it is dispatched by view id.
        SPAutoTrackApi.trackViewOnClick(v);
        if (v.getId() == R.id.wifipay_card_item) {
            moveToSelectPayment();
        } else if (v.getId() == R.id.wifipay_btn_next) {
            beginWithDraw();
            // Hides the custom keyboard after the request starts, only if it is currently shown.
            if (mVirtualKeyboardView.getVisibility() != View.GONE) {
                mVirtualKeyboardView.hideKeyBoard();
            }
        } else if (v.getId() == R.id.wifipay_amount_explain) {//全部提现
            // Nothing happens before the query returns a balance.
            if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && homeCztInfoResp.resultObject.availableBalance != null) {
                // setText fires afterTextChanged synchronously, so mAmount is set once through the
                // watcher and then overwritten below with the raw balance string.
                mEt.setText(homeCztInfoResp.resultObject.availableBalance);
                mAmount = homeCztInfoResp.resultObject.availableBalance;
                selectText(mEt);
            }
        }
    }

    private void moveToSelectPayment() {
        Intent intent = new Intent(getBaseActivity(), SPDepositSelectCardActivity.class);
        // Request code 0; a result code of 2 carrying the picked card is handled in
        // onActivityResult.
        intent.putExtra("card_list", (Serializable) mCardList);
        if (mCurrCard != null) {
            // The card's seqNum lets the selection screen mark the current card.
            intent.putExtra("DEFAULT_PAY", mCurrCard.seqNum);
        }
        intent.putExtra("select_card_type", SPCashierType.WITHDRAW.getType());
        // The balance is sent only when it is non-empty.
        if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && !TextUtils.isEmpty(homeCztInfoResp.resultObject.availableBalance)) {
            intent.putExtra("sp_balance", homeCztInfoResp.resultObject.availableBalance);
        }
        startActivityForResult(intent, 0);
    }

    private void beginWithDraw() {
        if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null
                && homeCztInfoResp.resultObject.isFreeze) {
            // Frozen account: each "|" in the server message is replaced by another separator, and
            // both buttons finish the host activity, the positive one also opening the appeal
            // page.
            getBaseActivity().alert(null, homeCztInfoResp.resultMessage.replace("|",
                    "\uff0c"), getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                    getActivity().finish();
                    SPWebUtil.startBrowser(getActivity(), SPConstants.SELF_APPEAL);
                }
            }, getString(R.string.wifipay_common_cancel), new SPAlertDialog.onNegativeListener() {
                @Override
                public void onNegative() {
                    getActivity().finish();
                }
            }, false);
        } else {
            // A fresh object drops the password, card and pre-withdraw values a previous attempt
            // may have stored.
            params = new SPDepositTransferWithdrawParams();
            params.setType(SPCashierType.WITHDRAW.getType());
            params.setPayCard(mCurrCard);
            params.setmAmount(mAmount);
            params.setBusinessName("提现");
            params.setPaymentDate("T0");
            // Member id is set only when a logged-in user is available.
            if (SPModuleServiceManager.getInstance().getAuthService().getUserInfo() != null) {
                params.setMemberId(SPModuleServiceManager.getInstance().getAuthService().getUserInfo().getMemberId());
            }
            // The fragment is passed as the view, so the verification result arrives through
            // onRealName, onNoRealName or onNoPassword.
            SPDispenseHelper.verifyUserState(homeCztInfoResp, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The helper also receives the next button; the normalized string it returns becomes the
        // amount used by the check and by beginWithDraw.
        mAmount = SPStringUtils.getEdittextString(mEt, editable.toString(), mNextBtn);
        withDrawWarning(mAmount);
    }

    // 提现金额输入校验
    private void withDrawWarning(String edittextString) {
        // Both the label and the "all" link are shown on every keystroke; notWithdraw may hide the
        // link again.
        mWithdrawBalance.setVisibility(View.VISIBLE);
        mWithdrawAll.setVisibility(View.VISIBLE);
        if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null
                && homeCztInfoResp.resultObject.availableBalance != null) {
            // Example with balance "100.00": "150" compares greater and disables the button, "50"
            // passes to balanceText, and "0" matches neither branch, so this method leaves the
            // label and button as they were.
            if (SPNumberUtil.compareNumberString(edittextString, homeCztInfoResp.resultObject.availableBalance) > 0) {
                notWithdraw();
            } else if (SPNumberUtil.compareNumberString(edittextString, homeCztInfoResp.resultObject.availableBalance) <= 0 && !TextUtils.isEmpty(edittextString) && Float.valueOf(edittextString) > 0) {//只有在金额>0的情况下,才可用
                balanceText(homeCztInfoResp.resultObject.availableBalance);
            }
        }
    }

    //光标移动到文本最后一位
    private void selectText(EditText edittext) {
        // setSelection is skipped when the field is empty.
        if (!TextUtils.isEmpty(edittext.getText().toString())) {
            edittext.setSelection(edittext.getText().length());
        }
    }

    /**
     * 输入金额过大,不能提现
     */
    private void notWithdraw() {
        // Red warning replaces the balance text, the "all" link is hidden and the button is
        // disabled.
        String string = getActivity().getString(R.string.wifipay_withdraw_input_warning);
        mWithdrawBalance.setVisibility(View.VISIBLE);
        mWithdrawBalance.setTextColor(SPResourcesUtil.getColor(R.color.wifipay_color_ff0101));
        mWithdrawBalance.setText(string);
        mWithdrawAll.setVisibility(View.GONE);
        mNextBtn.setEnabled(false);
        // Text colour is reapplied because it follows the button's enabled state.
        SPThemeHelper.setButtonTextColor(mNextBtn);
        if (isBlance) {
            this.toast(SPContextProvider.getInstance().getApplication().getString(R.string.wifipay_withdraw_amount_surpass));//发toast
            isBlance = false;
        }
    }

    /**
     * 输入金额在可用金额范围内
     */
    private void balanceText(String balanceMount) {
        mWithdrawBalance.setVisibility(View.VISIBLE);
        // The balance is formatted into the label string and drawn in the normal grey colour.
        String string = SPResourcesUtil.getString(R.string.wifipay_withdraw_true_amount, balanceMount);
        mWithdrawBalance.setText(string);
        mWithdrawBalance.setTextColor(SPResourcesUtil.getColor(R.color.wifipay_color_999999));
        isBlance = true;
        mWithdrawAll.setVisibility(View.VISIBLE);
        // On the call from updateView mAmount may still be null, which leaves the button disabled
        // until the user types.
        if (!TextUtils.isEmpty(mAmount) && Float.valueOf(mAmount) > 0) {//只有在金额>0的情况下,才可用
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
        SPThemeHelper.setButtonTextColor(mNextBtn);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Work is done only on finger-up; returning true for every event stops the field's own
        // touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Focus is forced so the custom keyboard has a target and the cursor shows.
            mEt.setFocusable(true);
            mEt.setFocusableInTouchMode(true);
            mEt.requestFocus();
            mVirtualKeyboardView.setVisibility(View.VISIBLE);
            mVirtualKeyboardView.setEditTextClick(mEt, SPVirtualKeyBoardFlag.DECIMAL);
            // Offset is the negative sum of two dimensions plus 10 px; if they resolve to 30 and
            // 34 px the height is -(30 + 34 + 10) = -74.
            mTransferScroll.setSpaceHeight(-(getResources().getDimensionPixelOffset(R.dimen.wifipay_xxh_space_30px)
                    + getResources().getDimensionPixelOffset(R.dimen.wifipay_font_size_34_px) + 10));
            // The same height drives the spacer, the keyboard-visibility listener and the initial
            // scroll, so the three stay in step.
            mTransferScroll.setBottomSpace(mBottomSpace, mTransferScroll.getSpaceHeight());
            mTransferScroll.listenerVirtualKeyboardVisible(mVirtualKeyboardView, mScrollView, mTransferScroll.getSpaceHeight());
            mTransferScroll.scrollToPosition(mScrollView, mTransferScroll.getSpaceHeight());
        }
        return true;
    }

    @Override
    public void onQueryInfoSuccess(SPHomeCztInfoResp homeCztInfoResp) {
        // resultObject and paymentTool are dereferenced here without checks, so a successful query
        // must include them.
        this.homeCztInfoResp = homeCztInfoResp;
        mCardList = delUnableCard(homeCztInfoResp.resultObject.paymentTool.getItems());
        updateView();
    }

    private void updateView() {
        // mCurrCard is dereferenced right away, so getPayCard must return a card even for an empty
        // list. A card the user picked stays.
        if (mCurrCard == null) {
            mCurrCard = SPDispenseHelper.getPayCard(mCardList, SPCashierType.WITHDRAW.getType());
        }
        if (!TextUtils.isEmpty(mCurrCard.desc)) {
            mPoundage.setText(poundageTex.replace("[bankName]", mCurrCard.desc));
        }
        if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && !TextUtils.isEmpty(homeCztInfoResp.resultObject.availableBalance)) {
            // The card label is built from the card and the balance, then balanceText refreshes
            // the balance label and button.
            mCardInfoText.setText(mCurrCard.getName(homeCztInfoResp.resultObject.availableBalance));
            balanceText(homeCztInfoResp.resultObject.availableBalance);
        }
        if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null) {
            // Status codes are compared as strings; any other value, including null, hides the
            // marquee.
            if ("5".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {//证件已过期时,展开过期广告
                initMarqueeView("\u60a8\u7684\u8eab\u4efd\u8bc1\u5df2\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u63d0\u4ea4\u65b0\u7684\u8eab\u4efd\u8bc1\u7167\u7247\uff0c\u4ee5\u514d\u5f71\u54cd\u60a8\u7684\u4ea4\u6613\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else if ("6".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {//证件快过期时,展开过期广告
                initMarqueeView("\u60a8\u7684\u8eab\u4efd\u8bc1\u5373\u5c06\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u4e0a\u4f20\u65b0\u8eab\u4efd\u8bc1\uff0c\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else {
                marquee_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 广告栏信息
     *
     * @param content
     */
    private void initMarqueeView(String content) {
        // Shown only when the cache reports the day for "marquee_key" has expired; the close
        // button stores the current time under that key, hiding the bar until the cache reports
        // expiry again.
        if (SPAdvertCache.isNaturalDayCacheExpire("marquee_key")) {
            // isStarting guards against restarting the scroll when updateView runs again after
            // each query.
            if (!marqueeTextView.isStarting) {
                marquee_layout.setVisibility(View.VISIBLE);
                marqueeTextView.setText(content);
                marqueeTextView.init(getBaseActivity().getWindowManager());
                marqueeTextView.startScroll(true);
                // Listeners are attached only when the bar is actually shown.
                toPersonalInfoActivity();
            }
        } else {
            marquee_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转上传身份证界面
     */
    private void toPersonalInfoActivity() {
        iv_marquee_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                SPAdvertCache.isNaturalDayCacheExpire("marqueeTime");
                // Hides the bar now; the saved time keeps it hidden on later queries.
                marquee_layout.setVisibility(View.GONE);
                SPAdvertCache.saveTime("marquee_key", System.currentTimeMillis());
            }
        });
        marqueeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                // Tapping the scrolling text opens the ID card upload screen.
                Intent goTo = new Intent(getBaseActivity(), SPUploadIDCardActivity.class);
                startActivity(goTo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 comes from the card selection screen with the chosen SPPayCard under the
        // "bankName" key.
        if (2 == resultCode) {
            mCurrCard = (SPPayCard) data.getSerializableExtra("bankName");
            if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && !TextUtils.isEmpty(homeCztInfoResp.resultObject.availableBalance)) {
                mCardInfoText.setText(mCurrCard.getName(homeCztInfoResp.resultObject.availableBalance));
            }
        } else if (SPBizMainConstants.WITHDRAW_RESULT_CODE == resultCode) {
            // The success path's result code closes the whole withdraw activity.
            getActivity().finish();
        } else if (6 != resultCode && (4 == requestCode || 5 == resultCode)) {
            params.setJustPreWithdraw(true);
            requestWithDraw();
        }
    }

    /**
     * 剔除集合中的无效项
     *
     * @param items
     */
    private List<SPPayCard> delUnableCard(List<SPPayCard> items) {
        // Null or empty input yields a new empty list instead of null.
        if (items == null || items.isEmpty()) {
            return new ArrayList<SPPayCard>();
        }
        // The iterator's remove is used so elements can be dropped while looping; balance-type
        // tools and cards of type "CR" are removed and the same list is returned.
        Iterator<SPPayCard> iterator = items.iterator();
        while (iterator.hasNext()) {
            SPPayCard card = iterator.next();
            if (card.paymentType.equals("BALANCE")) {
                iterator.remove();
            } else if (card.cardType.equals("CR")) {
                iterator.remove();
            }
        }
        return items;
    }

    @Override
    public void onRealName() {
        // A current card whose desc equals the fixed label must be bound first; the need-verify
        // type makes onBindCardSuccess go straight to pre-withdraw.
        if ("\u4f7f\u7528\u65b0\u5361\u63d0\u73b0".equals(mCurrCard.desc)) {
            gotoBindCard("bindcard_need_verify");
        } else {
            // justPreWithdraw makes onPreWithdrawSuccess open the password check screen instead of
            // committing.
            params.setJustPreWithdraw(true);
            requestWithDraw();
        }
    }

    @Override
    public void onQueryInfoError() {

    }

    @Override
    public void onNoRealName() {
        // Binding with the no-verify type continues to password setup in onBindCardSuccess.
        gotoBindCard("bindcard_no_verify");
    }

    @Override
    public void onNoPassword() {
        // A new-card choice is bound first, which also leads to password setup.
        if (mCurrCard != null && "NEW_CARD".equals(mCurrCard.getType())) {
            gotoBindCard("bindcard_no_verify");
        } else {
            SPAnalyUtils.catSplitFlow(getBaseActivity(), "setpw");
            getBaseActivity().alert("",
                    getString(R.string.wifipay_setpwd_alert_tip),
                    getString(R.string.wifipay_go_set), new SPAlertDialog.onPositiveListener() {
                        @Override
                        public void onPositive() {
                            // Request code 4 makes onActivityResult resume with a pre-withdraw
                            // once this screen returns.
                            Intent intent = new Intent(getActivity(), SPValidatorIDCardActivity.class);
                            startActivityForResult(intent, 4);
                        }
                    }, getString(R.string.wifipay_cancel), null, false);
        }
    }

    private void gotoBindCard(String verifyType) {
        // One presenter is kept and reused; verifyType is handed back unchanged in
        // onBindCardSuccess to pick the next step.
        if (bindCardPresenter == null) {
            bindCardPresenter = new SPBindCardPresenterImpl(this);
        }
        bindCardPresenter.onCreatePresenter(getBaseActivity(), "withdraw", verifyType);
    }

    @Override
    public void onBindCardSuccess(BindCardResponse bindCardResponse, String verifyType) {
        // Need-verify: the password and signed agreement from binding are copied into params and
        // the pre-withdraw starts; justPreWithdraw is not changed here.
        if ("bindcard_need_verify".equals(verifyType)) {
            params.setPayPwd(bindCardResponse.getPwd());
            params.setPaymentDate("T0");
            params.setCardNo(bindCardResponse.getBankNum());
            params.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
            params.setmAmount(mAmount);
            requestWithDraw();
        } else if ("bindcard_no_verify".equals(verifyType)) {
            // No-verify: the user must set a password next, with the bind response passed along.
            if (setPwdPresenter == null) {
                setPwdPresenter = new SPSetPwdPresenterImpl(this);
            }
            setPwdPresenter.onCreatePresenter(getBaseActivity(), bindCardResponse);
        }
    }

    @Override
    public void onSetPwdSuccess(Object resp, BindCardResponse bindCardResponse, String payPwd) {
        // The new password, card number and agreement replace what params held, and the member id
        // is refreshed before the pre-withdraw.
        params.setPayPwd(payPwd);
        params.setCardNo(bindCardResponse.getBankNum());
        params.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
        params.setPaymentDate("T0");
        params.setMemberId(SPModuleServiceManager.getInstance().getAuthService().getUserInfo().getMemberId());
        requestWithDraw();
    }

    private void requestWithDraw() {
        // The presenter is created once and reused; each call sends the shared params object.
        if (preWithdrawPresenter == null) {
            preWithdrawPresenter = new SPPreWithdrawPresenterImpl(this);
        }
        preWithdrawPresenter.onCreatePresenter(params);
    }

    @Override
    public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams params, SPPreWithdrawResp preWithdrawResp) {
        // The fee and real amount from the server are stored in the returned params so the next
        // screen or the commit can use them.
        params.setPreWithdrawId(preWithdrawResp.getResultObject().getPreWithdrawId());
        params.setPaymentFee(preWithdrawResp.getResultObject().getPaymentFee());
        params.setMinPaymentFee(preWithdrawResp.getResultObject().getMinPaymentFee());
        params.setRealityWithdrawAmount(preWithdrawResp.getResultObject().getRealityWithdrawAmount());
        // Password check screen gets the params with request code 0; its closing result code
        // reaches onActivityResult.
        if (params.isJustPreWithdraw()) {
            Intent intent = new Intent();
            intent.putExtra("payParams", params);
            intent.setClass(getBaseActivity(), SPCheckPassWordActivity.class);
            startActivityForResult(intent, 0);
            getBaseActivity().overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
        } else {
            // Without the flag the withdrawal is committed directly with the same params.
            if (withdrawPresenter == null) {
                withdrawPresenter = new SPWithdrawPresenterImpl(this);
            }
            withdrawPresenter.onCreatePresenter(params);
        }
    }

    @Override
    public void onPreWithdrawError(SPError error) {
        // Only a toast; params keep their values for another attempt.
        toast(error.getMessage());
    }

    @Override
    public void onWithdrawSuccess(SPDepositTransferWithdrawParams params, SPWithdrawConfirmResp withdrawConfirmResp) {
        SPAnalyUtils.catWithdrawResult(getBaseActivity(), withdrawConfirmResp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo("提现");
        // The total is the requested amount, not the real amount after fees.
        payResultParams.setmOrderAmountOld(params.getmAmount());//提现总金额
        if (withdrawConfirmResp.getResultObject() != null) {
            payResultParams.setBankName(withdrawConfirmResp.getResultObject().getBankName());//银行名称
            payResultParams.setCardNo(withdrawConfirmResp.getResultObject().getCardNo());//提现银行卡号
            // The fee is set only when the server returned a result object and the pre-withdraw
            // filled a fee.
            if (null != params.getPaymentFee()) {
                payResultParams.setWithDrawRateAmount(params.getPaymentFee());//提现手续费
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(getBaseActivity(), SPMoneySuccessActivity.class);
        // Started from the host activity, so its result goes to that activity's onActivityResult
        // rather than this fragment's.
        getBaseActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void onWithdrawError(SPError error) {
        // The field params, not a callback argument, is passed to the error dialog helper.
        SPDispenseHelper.openDialog(getBaseActivity(), params, error);
    }
}
