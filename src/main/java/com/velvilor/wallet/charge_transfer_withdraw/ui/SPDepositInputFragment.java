/*
 * Runs the deposit input screen. It loads account and card info through the query presenter on
 * every onStart, drops cards that cannot be used for deposit, and picks a default card. It also
 * shows an ID-expiry marquee. The amount is typed on a custom keyboard. Pressing next checks the
 * freeze flag and the amount, builds params, and passes this fragment to
 * SPDispenseHelper.verifyUserState; the real-name and password callbacks below continue from
 * there. The flow then goes either straight to the password screen, or through bind card, set
 * password and a deposit request, and ends on the success screen. The shared params object is
 * created in beginDeposit and filled in by the later callbacks, so those callbacks rely on a valid
 * click having happened first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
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
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.SPDispenseHelper;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPDepositPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPDepositPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPDepositView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.utils.SPStringUtils;
import com.velvilor.wallet.framework.utils.SPTransferScrollUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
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
 * @Description: 充值输入界面
 */
public class SPDepositInputFragment extends SPBaseFragment implements SPQueryInfoView,
        SPDepositView, View.OnClickListener, TextWatcher, View.OnTouchListener {

  public static final String NAME = "Deposit";
  public int line;

  /**
   * Starts empty so the card picker can open before the first query returns; it is later replaced
   * by the filtered payment tools.
   */
  private List<SPPayCard> mCardList = new ArrayList<>();
  private SPQueryInfoPresenter presenter;

  private Button mNextBtn;

  //一个包含所有要显示内容的ScrollView
  private ScrollView mScrollView;

  //底部空白的占位View
  private View mBottomSpace;

  private EditText mWpedtAmount;
  private SPVirtualKeyboardView mVirtualKeyboardView;
  /**
   * Null until the first edit; beginDeposit treats null or empty as an invalid amount.
   */
  private String mAmount;

  /**
   * Set either by the card picker's result or by the default in updateView; because updateView
   * fills it only when null, a picked card survives later re-queries.
   */
  private SPPayCard mCurrCard;
  private TextView mTvInfo;

  /**
   * Latest query response, null until the first success; each reader checks it and its
   * resultObject before use.
   */
  private SPHomeCztInfoResp homeCztInfoResp;
  /**
   * Built only on a valid click; the bind-card and set-password callbacks add the password and
   * agreement number to this same object.
   */
  private SPDepositTransferWithdrawParams params;
  private SPMarqueeTextView marqueeTextView;
  private RelativeLayout marquee_layout;
  private TextView iv_marquee_close;

  /**
   * This presenter and the two below are created lazily on first use, so onDestroy must null-check
   * them.
   */
  private SPBindCardPresenter bindCardPresenter;

  private SPSetPwdPresenter setPwdPresenter;

  private SPDepositPresenter depositPresenter;

  private SPTransferScrollUtil mTransferScroll;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return setContentView(R.layout.wifipay_fragment_deposit_input);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {

    mScrollView = (ScrollView) rootView.findViewById(R.id.wifipay_transfer_scroll_view);
    mWpedtAmount = (EditText) rootView.findViewById(R.id.wifipay_input_amount);
    View paymentItem = rootView.findViewById(R.id.wifipay_card_item);

    mNextBtn = (Button) rootView.findViewById(R.id.wifipay_btn_next);
    SPThemeHelper.setButtonBackGround(mNextBtn);

    SPThemeHelper.setButtonTextColor(mNextBtn);
    mTvInfo = (TextView) rootView.findViewById(R.id.wifipay_card_item_info);

    mBottomSpace = rootView.findViewById(R.id.wifipay_transfer_bottom_space);

    marqueeTextView = (SPMarqueeTextView) rootView.findViewById(R.id.wifipay_home_marqueeTextView);
    marquee_layout = (RelativeLayout) rootView.findViewById(R.id.rl_Marquee);
    iv_marquee_close = (TextView) rootView.findViewById(R.id.tv_close);
    mTransferScroll = new SPTransferScrollUtil(getBaseActivity());

    mWpedtAmount.setOnTouchListener(this);
    mWpedtAmount.addTextChangedListener(this);
    // Starts disabled; on every edit the button is handed to SPStringUtils.getEdittextString
    // together with the new text.
    mNextBtn.setEnabled(false);
    mNextBtn.setOnClickListener(this);

    paymentItem.setOnClickListener(this);

    mVirtualKeyboardView = (SPVirtualKeyboardView) rootView.findViewById(R.id.wifipay_bottom_virtual_keyboard);

    // The system keyboard is suppressed for the amount field, and the custom keyboard stays hidden
    // until the field is touched.
    mVirtualKeyboardView.setNotUseSystemKeyBoard(mWpedtAmount);
    mVirtualKeyboardView.hideKeyBoard();

    // Only created here; the query itself starts in onStart.
    presenter = new SPQueryInfoPresenterImpl(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (presenter != null) {
      // Runs on every onStart, so returning from the card picker or the password screen re-queries
      // and refreshes the view.
      presenter.onCreatePresenter("deposit");
    }
  }

  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDestroy();
    }
    if (bindCardPresenter != null) {
      bindCardPresenter.onDestroy();
    }
    if (depositPresenter != null) {
      depositPresenter.onDestroy();
    }
    if (setPwdPresenter != null) {
      setPwdPresenter.onDestroy();
    }
  }

  public void onClick(View v) {
    SPAutoTrackApi.trackViewOnClick(v);
    // The card row opens the picker; the next button starts the deposit checks.
    if (v.getId() == R.id.wifipay_btn_next) {
      beginDeposit();
    } else if (v.getId() == R.id.wifipay_card_item) {
      moveToSelectPayment();
    }
  }

  /**
   * The freeze check comes first, so a frozen account gets the dialog even with a valid amount.
   * Both dialog buttons finish the activity, and the positive button also opens the self-appeal
   * page. The server message has each "|" replaced by a full-width comma.
   */
  private void beginDeposit() {
    //点击立即充值时，需判断是否冻结
    if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && homeCztInfoResp.resultObject.isFreeze) {
      getBaseActivity().alert(null, homeCztInfoResp.resultMessage.replace("|", "，"), getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
        @Override
        public void onPositive() {
          getActivity().finish();
          SPWebUtil.startBrowser(getBaseActivity(), SPConstants.SELF_APPEAL);
        }
      }, getString(R.string.wifipay_common_cancel), new SPAlertDialog.onNegativeListener() {
        @Override
        public void onNegative() {
          getActivity().finish();
        }
      }, false);
    } else if (!TextUtils.isEmpty(mAmount)
        && SPNumberUtil.compareNumberString("0.01", mAmount) <= 0) {

      // A fresh object on each valid click, so no password or agreement number is left over from
      // an earlier attempt.
      params = new SPDepositTransferWithdrawParams();
      {
        params.setPayCard(mCurrCard);
        params.setType(SPCashierType.DEPOSIT.getType());
        params.setmAmount(mAmount);
        params.setBusinessName("充值");
      }
      // 判断用户的实名等情况
      SPDispenseHelper.verifyUserState(homeCztInfoResp, this);
    } else {

      // Shown for an empty amount or one that fails the comparison against "0.01".
      toast(SPResourcesUtil.getString(R.string.wifipay_deposit_input_right));
    }
  }

  /**
   * 进入选择卡列表
   */
  private void moveToSelectPayment() {
    // The picker receives the filtered list, the current card's seqNum as the default, the deposit
    // type and, when non-empty, the available balance; its choice comes back with result code 2.
    Intent intent = new Intent(getBaseActivity(), SPDepositSelectCardActivity.class);
    intent.putExtra("card_list", (Serializable) mCardList);
    if (mCurrCard != null) {
      intent.putExtra("DEFAULT_PAY", mCurrCard.seqNum);
    }
    intent.putExtra("select_card_type", SPCashierType.DEPOSIT.getType());
    if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && !TextUtils.isEmpty(homeCztInfoResp.resultObject.availableBalance)) {
      intent.putExtra("sp_balance", homeCztInfoResp.resultObject.availableBalance);
    }
    startActivityForResult(intent, 0);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The checks run in order. Result 2 carries the picked card under "bankName".
    // DEPOSIT_RESULT_CODE finishes the screen. Otherwise, any result except 6 opens the password
    // screen when the request was 4 (the ID validator started from onNoPassword) or the result was
    // 5. For example, returning from the validator with result 0 calls deposit().
    super.onActivityResult(requestCode, resultCode, data);
    // 如果选择卡的界面传递 业务参数
    if (resultCode == 2) {
      mCurrCard = (SPPayCard) data.getSerializableExtra("bankName");
      if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && !TextUtils.isEmpty(homeCztInfoResp.resultObject.availableBalance)) {
        // The label is refreshed only when a balance is known; otherwise the old text stays.
        mTvInfo.setText(mCurrCard.getName(homeCztInfoResp.resultObject.availableBalance));
      }

    } else if (SPBizMainConstants.DEPOSIT_RESULT_CODE == resultCode) {
      getActivity().finish();
    } else if (6 != resultCode && (4 == requestCode || 5 == resultCode)) {

      deposit();
    }

  }

  /**
   * Removes entries in place, so the list taken from the response is changed, and the same list is
   * returned. For example, [BALANCE, DC, CR] becomes [DC]. A null or empty input yields a new
   * empty list.
   */
  private List<SPPayCard> delUnableCard(List<SPPayCard> paymentTool) {
    if (paymentTool != null && !paymentTool.isEmpty()) {
      for (Iterator<SPPayCard> iterator = paymentTool.iterator(); iterator.hasNext(); ) {
        SPPayCard cardInfo = iterator.next();
        if (cardInfo.paymentType.equals("BALANCE")) {
          iterator.remove();
        } else if (cardInfo.cardType.equals("CR")) {
          iterator.remove();
        }
      }
      return paymentTool;
    } else {
      return new ArrayList<>();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Recomputed on every edit from the field, the new text and the next button.
    mAmount = SPStringUtils.getEdittextString(mWpedtAmount, s.toString(), mNextBtn);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only ACTION_UP opens the custom keyboard. Because the method always returns true, the
    // field's own touch handling never runs, so the system keyboard does not appear.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      mWpedtAmount.setFocusable(true);
      mWpedtAmount.setFocusableInTouchMode(true);
      mWpedtAmount.requestFocus();

      mVirtualKeyboardView.setVisibility(View.VISIBLE);
      mVirtualKeyboardView.setEditTextClick(mWpedtAmount, SPVirtualKeyBoardFlag.DECIMAL);

      // setSpaceHeight is called before the three calls that read getSpaceHeight: padding the
      // bottom space, listening for keyboard visibility, and scrolling.
      mTransferScroll.setSpaceHeight();
      mTransferScroll.setBottomSpace(mBottomSpace, mTransferScroll.getSpaceHeight());
      mTransferScroll.listenerVirtualKeyboardVisible(mVirtualKeyboardView, mScrollView, mTransferScroll.getSpaceHeight());
      mTransferScroll.scrollToPosition(mScrollView, mTransferScroll.getSpaceHeight());

    }
    return true;
  }

  /**
   * Filters the payment tools from the response before updateView picks a default from them.
   */
  public void onQueryInfoSuccess(SPHomeCztInfoResp resp) {

    homeCztInfoResp = resp;
    mCardList = delUnableCard(homeCztInfoResp.resultObject.paymentTool.getItems());
    updateView();
  }

  /**
   * On failure, the previous response, card and label stay as they were.
   */
  public void onQueryInfoError() {

  }

  private void updateView() {

    // The default card is chosen only from the filtered list, and only while the user has picked
    // none. The label below calls mCurrCard without a null check, so this must return a card.
    if (mCurrCard == null) {
      mCurrCard = SPDispenseHelper.getPayCard(mCardList, SPCashierType.DEPOSIT.getType());
    }

    if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null) {
      mTvInfo.setText(mCurrCard.getName(homeCztInfoResp.resultObject.availableBalance));
      // Status "5" shows the already-expired text, and "6" the about-to-expire text; any other
      // value hides the marquee.
      if ("5".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {
        initMarqueeView("您的身份证已过期，请尽快提交新的身份证照片，以免影响您的交易点击上传身份证 〖立即上传〗");
      } else if ("6".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {
        initMarqueeView("您的身份证即将过期，请尽快上传新身份证，点击上传身份证 〖立即上传〗");
      } else {
        marquee_layout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 构造消息跑马灯
   *
   * @param msg
   */
  private void initMarqueeView(String msg) {
    // Shown only after the "marquee_key" cache reports expired. Closing the marquee saves the
    // current time under that key, which keeps it hidden until the cache expires again.
    if (SPAdvertCache.isNaturalDayCacheExpire("marquee_key")) { //判断是否是第二天
      // Prevents restarting the scroll when updateView runs again after each onStart query.
      if (!marqueeTextView.isStarting) {
        marquee_layout.setVisibility(View.VISIBLE);
        marqueeTextView.setText(msg);
        marqueeTextView.init(getBaseActivity().getWindowManager());
        marqueeTextView.startScroll(true);
        toPersonalInfoActivity();
      }
    } else {
      marquee_layout.setVisibility(View.GONE);
    }
  }

  /**
   * Wires two listeners: close hides the marquee and stamps the dismiss time, and tapping the text
   * opens the ID-card upload screen.
   */
  private void toPersonalInfoActivity() {
    iv_marquee_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        marquee_layout.setVisibility(View.GONE);
        SPAdvertCache.saveTime("marquee_key", System.currentTimeMillis());
      }
    });

    marqueeTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        Intent intent = new Intent(getBaseActivity(), SPUploadIDCardActivity.class);
        startActivity(intent);
      }
    });
  }

  /**
   * 已实名
   */
  @Override
  public void onRealName() {

    // A card whose desc is the "use new card to deposit" label must be bound first; any other card
    // goes straight to the password screen.
    if ("使用新卡充值".equals(mCurrCard.desc)) {
      gotoBindCard("bindcard_need_verify");
    } else {
      deposit();
    }
  }

  /**
   * 未实名
   */
  @Override
  public void onNoRealName() {
    // Without real name, binding starts in the no-verify mode, which continues through password
    // setup in onBindCardSuccess.
    gotoBindCard("bindcard_no_verify");
  }

  @Override
  public void onNoPassword() {
    //如果是new card，则需要补充实名信息流程
    if (mCurrCard != null && "NEW_CARD".equals(mCurrCard.getType())) {
      // A NEW_CARD entry goes through binding instead of the set-password dialog.
      gotoBindCard("bindcard_no_verify");
    } else {
      // 弹出弹框
      SPAnalyUtils.catSplitFlow(getBaseActivity(), "setpw");
      {
        // The positive button starts the ID validator with request code 4; on return,
        // onActivityResult routes it to deposit(). There is no negative listener, so cancel only
        // closes the dialog.
        getBaseActivity().alert("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set),
            new SPAlertDialog.onPositiveListener() {
              @Override
              public void onPositive() {
                Intent intent = new Intent(getActivity(), SPValidatorIDCardActivity.class);
                startActivityForResult(intent, 4);
              }
            }, getString(R.string.wifipay_cancel), null, false);
      }
    }
  }

  /**
   * 输入密码页面
   */
  private void deposit() {
    // Sends params to the password check screen with request code 0; what it returns is handled in
    // onActivityResult.
    Intent intent = new Intent();
    intent.putExtra("payParams", params);
    intent.setClass(getBaseActivity(), SPCheckPassWordActivity.class);
    startActivityForResult(intent, 0);
    // Called right after startActivityForResult so the open animation applies to the password
    // screen.
    getBaseActivity().overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
  }

  /**
   * 根据需要考虑是否跳转新卡绑定页面还是补充实名信息
   *
   * @param type
   */
  private void gotoBindCard(String type) {
    // The type string passed here comes back unchanged in onBindCardSuccess, which uses it to
    // choose the next step.
    if (null == bindCardPresenter) {
      bindCardPresenter = new SPBindCardPresenterImpl(this);
    }
    bindCardPresenter.onCreatePresenter(getBaseActivity(), "deposit", type);
  }

  @Override
  public void onBindCardSuccess(BindCardResponse response, String type) {
    // The need-verify path gets the password and agreement number from the bind response and
    // requests the deposit at once. The no-verify path first sets a password, and the flow resumes
    // in onSetPwdSuccess.
    if ("bindcard_need_verify".equals(type)) {
      params.setPayPwd(response.getPwd());
      params.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);
      requestDeposit();
    } else if ("bindcard_no_verify".equals(type)) {
      if (setPwdPresenter == null) {
        setPwdPresenter = new SPSetPwdPresenterImpl(this);
      }
      setPwdPresenter.onCreatePresenter(getBaseActivity(), response);
    }
  }

  /**
   * 第一次充值需要绑卡，绑卡流程完成后，再请求充值接口
   */
  @Override
  public void onSetPwdSuccess(Object result, BindCardResponse response, String pwd) {
    // 拿到新卡或旧卡的密码
    params.setPayPwd(pwd);
    // The agreement number comes from the bind response passed through the set-password step.
    params.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);

    requestDeposit();
  }

  private void requestDeposit() {
    if (null == depositPresenter) {
      depositPresenter = new SPDepositPresenterImpl(this);
    }
    // The result comes back through onDepositSuccess or onDepositError.
    depositPresenter.onCreatePresenter(params);
  }

  @Override
  public void onDepositSuccess(SPDepositTransferWithdrawParams tfParams, SPDepositOrderCreateResp response) {

    SPAnalyUtils.catDepositResult(getBaseActivity(), response);

    // The entered amount is used as both the original and the trade amount; bank name and card
    // number are added only when the response carries them.
    SPPayResultParams orderPayResultParams = new SPPayResultParams();
    orderPayResultParams.setmOrderAmountOld(tfParams.getmAmount());
    orderPayResultParams.setTradeAmount(tfParams.getmAmount());
    orderPayResultParams.setGoodsInfo("充值");

    if (response != null && response.resultObject != null) {
      orderPayResultParams.setBankName(response.resultObject.bankName);
      orderPayResultParams.setCardNo(response.resultObject.cardNo);
    }

    Intent intent = new Intent();
    intent.putExtra("payParams", orderPayResultParams);
    intent.setClass(getBaseActivity(), SPMoneySuccessActivity.class);
    // Uses request code 0, so a DEPOSIT_RESULT_CODE returned by the success screen finishes this
    // screen in onActivityResult.
    startActivityForResult(intent, 0);
  }

  @Override
  public void onDepositError(SPError error) {
    // The params and the error both go to SPDispenseHelper.openDialog, which decides what dialog
    // to show.
    SPDispenseHelper.openDialog(getBaseActivity(), params, error);
  }
}
