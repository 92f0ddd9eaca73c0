/*
 * Collects a transfer amount for a payee named in the launching intent and moves the transfer
 * through identity, card-binding, password and result screens. The query presenter loads account
 * info on each start, and that response drives the masked payee and login display, an ID-expiry
 * banner, the freeze check and the balance check. The confirm button builds the transfer params
 * and passes the user-state decision to SPDispenseHelper, and the flow carries on in the view
 * callbacks. A real-named user gets the password screen or a card bind. A user without real name
 * binds a card and then sets a password. Both bind paths end in requestTransfer. Child screens
 * report back through onActivityResult, which either closes with the transfer result code or
 * retries the transfer.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.util.SPStringUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPThemeHelper;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.SPDispenseHelper;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPSetPwdPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPTransferPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPTransferPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPTransferView;
import com.velvilor.wallet.charge_transfer_withdraw.widget.SPTransferDialog;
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

/**
 * Acts as the view passed to every presenter it creates, and as the listener for clicks, amount
 * text changes, touches on the amount field and the payee check dialog.
 */
public class SPTransferAmountInputActivity extends SPBaseActivity implements SPQueryInfoView, SPTransferView, View.OnClickListener, TextWatcher, View.OnTouchListener, SPTransferDialog.CheckResultListener {

    public static final String NAME = "Transfer";
    private Button mBtn;
    private EditText mAmountEdit;
    /**
     * Null until the user first types; copied into params on each confirm.
     */
    private String mAmount;
    private String mLoginName;
    private String mPayeeName;
    private TextView mCheck;
    private TextView mContactsInfo;
    private TextView mContactsPhone;
    private TextView mTextExplain;
    private TextView mTextChangeExplain;
    private SPVirtualKeyboardView mVirtualKeyboardView;
    private View mBottomSpace;
    private ScrollView mScrollView;
    private SPTransferScrollUtil mTransferScroll;
    /**
     * Created lazily by whichever of clickCheck or inputTransferExplain runs first, then shared by
     * both.
     */
    private SPTransferDialog mWPTransferDialog;
    private SPQueryInfoPresenter presenter;

    private SPBindCardPresenter bindCardPresenter;
    private SPSetPwdPresenter setPwdPresenter;
    private SPTransferPresenter transferPresenter;
    /**
     * Rebuilt on every confirm tap. The bind-card, set-password and transfer-error callbacks write
     * into it or read it, so they depend on a confirm having happened first.
     */
    private SPDepositTransferWithdrawParams params;
    /**
     * Latest account info from the query presenter; null until the first success and replaced on
     * each later one.
     */
    private SPHomeCztInfoResp homeCztInfoResp;
    private RelativeLayout marquee_layout;
    private SPMarqueeTextView marqueeTextView;
    private TextView iv_marquee_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_transfer_amount_input);

        setTitleContent(getResources().getString(R.string.wifipay_app_transfer_title));

        mPayeeName = getIntent().getStringExtra("payeename");

        // Without a payee name the screen cannot continue. The alert finishes the activity and
        // initView is skipped, so every view field and the query presenter stay null.
        if (TextUtils.isEmpty(mPayeeName)) {
            alert(getString(R.string.wifipay_transfer_unrealname), getString(R.string.wifipay_btn_confirm), new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                    finish();
                }
            });
            return;
        }
        mLoginName = getIntent().getStringExtra("loginname");

        initView();
    }

    private void initView() {
        mScrollView = findViewById(R.id.wifipay_transfer_scroll_view);
        mBtn = findViewById(R.id.wifipay_transfer_btn_confirm);
        SPThemeHelper.setButtonBackGround(mBtn);
        SPThemeHelper.setButtonTextColor(mBtn);
        mContactsInfo = findViewById(R.id.wifipay_transfer_contacts_info);
        mContactsPhone = findViewById(R.id.wifipay_transfer_contacts_phone);
        TextView mAmountTitle = findViewById(R.id.wifipay_amount_entry_name);
        mCheck = findViewById(R.id.wifipay_click_this_check);
        mTextExplain = findViewById(R.id.wifipay_transfer_text_explain);
        mTextChangeExplain = findViewById(R.id.wifipay_transfer_add_explain);
        mVirtualKeyboardView = findViewById(R.id.wifipay_bottom_virtual_keyboard);
        mBottomSpace = findViewById(R.id.wifipay_transfer_bottom_space);
        marqueeTextView = findViewById(R.id.wifipay_home_marqueeTextView);
        marquee_layout = findViewById(R.id.rl_Marquee);
        iv_marquee_close = findViewById(R.id.tv_close);
        mTransferScroll = new SPTransferScrollUtil(this);

        mAmountTitle.setText(getResources().getString(R.string.wifipay_transfer_to_amount));
        mBtn.setOnClickListener(this);
        mCheck.setOnClickListener(this);
        mTextChangeExplain.setOnClickListener(this);
        // Starts disabled until the text watcher registered below updates it.
        mBtn.setEnabled(false);
        SPThemeHelper.setButtonTextColor(mBtn);
        mAmountEdit = findViewById(R.id.wifipay_input_amount);
        mAmountEdit.addTextChangedListener(this);
        mAmountEdit.setOnTouchListener(this);
        // The field suppresses the system keyboard; onTouch shows the in-page decimal keypad
        // instead.
        mVirtualKeyboardView.setNotUseSystemKeyBoard(mAmountEdit);
        mVirtualKeyboardView.hideKeyBoard();

        // Created here so that onStart, which follows onCreate, finds it. It stays null when
        // onCreate returned early.
        presenter = new SPQueryInfoPresenterImpl(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from any child screen queries again and refreshes the
        // display through onQueryInfoSuccess.
        if (presenter != null) {
            presenter.onCreatePresenter("transfer");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is checked for null because it is created only when its step of the flow
        // is reached, and none exist if onCreate returned early.
        dismissProgress();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (bindCardPresenter != null) {
            bindCardPresenter.onDestroy();
        }
        if (transferPresenter != null) {
            transferPresenter.onDestroy();
        }
        if (setPwdPresenter != null) {   // 设置支付密码
            setPwdPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        if (v.getId() == R.id.wifipay_transfer_btn_confirm) {
            // homeCztInfoResp stays null while the query from onStart is pending or has failed;
            // verifyUserState then takes the user as not real-named.
            if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null && homeCztInfoResp.resultObject.isFreeze) {
                // A frozen account gets a two-button alert, with pipe characters in the server
                // message turned into full-width commas. Either button closes this screen, and the
                // positive one also opens the self-appeal page.
                alert(null, homeCztInfoResp.resultMessage.replace("|", "，"), getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
                    @Override
                    public void onPositive() {
                        finish();
                        SPWebUtil.startBrowser(SPTransferAmountInputActivity.this, SPConstants.SELF_APPEAL);
                    }
                }, getString(R.string.wifipay_common_cancel), new SPAlertDialog.onNegativeListener() {
                    @Override
                    public void onNegative() {
                        finish();
                    }
                }, false);
                return;
            }

            // Params come from the current amount, payee and memo text, plus fixed values for
            // balance payment, transfer type, business name and payment date T0.
            params = new SPDepositTransferWithdrawParams();
            params.setmAmount(mAmount);
            params.setPayeeLoginName(mLoginName);
            params.setPayeeName(mPayeeName);
            params.setMemo(mTextExplain.getText().toString());
            params.setPaymentType("BALANCE");
            params.setType(SPCashierType.TRANSFER.getType());
            params.setBusinessName("转账");
            params.setPaymentDate("T0");

            // This activity is passed as the view, and its onRealName, onNoRealName and
            // onNoPassword overrides carry the flow on.
            SPDispenseHelper.verifyUserState(homeCztInfoResp, this);

        } else if (v.getId() == R.id.wifipay_click_this_check) {
            // The keypad is hidden in both branches before a dialog is shown.
            mVirtualKeyboardView.hideKeyBoard();
            clickCheck();
        } else if (v.getId() == R.id.wifipay_transfer_add_explain) {
            mVirtualKeyboardView.hideKeyBoard();
            inputTransferExplain();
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
        // mAmount holds the normalised text from the utility, which is also given the confirm
        // button to enable for an amount above zero. The transfer params read mAmount, while
        // doTransfer re-reads the raw field text.
        mAmount = SPStringUtils.getEdittextString(mAmountEdit, editable.toString(), mBtn);
    }

    /**
     * 点击查看某某某
     */
    private void clickCheck() {
        if (mWPTransferDialog == null) {
            mWPTransferDialog = new SPTransferDialog(this);
        }
        // Only this path registers the activity as the dialog's listener, so checkResult is
        // reached through a payee check started here.
        mWPTransferDialog.setListener(this);
        mWPTransferDialog.clickCheck(mPayeeName, mCheck);
    }

    /**
     * 输入转账说明
     */
    private void inputTransferExplain() {
        if (mWPTransferDialog == null) {
            mWPTransferDialog = new SPTransferDialog(this);
        }
        mWPTransferDialog.inputTransferExplain(mTextExplain, mTextChangeExplain);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift the field takes focus and the decimal keypad appears. The space height is
        // computed first because the bottom spacer, the visibility listener and the scroll all
        // read it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mAmountEdit.setFocusable(true);
            mAmountEdit.setFocusableInTouchMode(true);
            mAmountEdit.requestFocus();
            // 输入数字
            mVirtualKeyboardView.setVisibility(View.VISIBLE);
            mVirtualKeyboardView.setEditTextClick(mAmountEdit, SPVirtualKeyBoardFlag.DECIMAL);

            mTransferScroll.setSpaceHeight();
            mTransferScroll.setBottomSpace(mBottomSpace, mTransferScroll.getSpaceHeight());
            mTransferScroll.listenerVirtualKeyboardVisible(mVirtualKeyboardView, mScrollView, mTransferScroll.getSpaceHeight(), mBottomSpace);
            mTransferScroll.scrollToPosition(mScrollView, mTransferScroll.getSpaceHeight());
        }
        // Returning true consumes every touch on the field, so the field's own touch handling,
        // such as opening the system keyboard, does not run.
        return true;
    }

    /**
     * 收款人验证的回调接口
     */
    @Override
    public void checkResult(boolean matches) {
        // A matching check replaces the masked name with the full payee name; a failed check
        // leaves the label unchanged.
        if (matches) {
            if (!TextUtils.isEmpty(mPayeeName)) {
                mContactsInfo.setText(mPayeeName);
            }
        }
    }

    @Override
    public void onQueryInfoSuccess(SPHomeCztInfoResp homeCztInfoResp) {
        this.homeCztInfoResp = homeCztInfoResp;
        updateView();
    }

    /**
     * Nothing is shown on failure. homeCztInfoResp keeps its previous value, which is null if no
     * query has succeeded yet.
     */
    @Override
    public void onQueryInfoError() {
    }

    /**
     * 更新界面
     */
    private void updateView() {
        String payeeName = "";
        // Masking applies to a non-empty name. Every occurrence of the first character becomes "*",
        // so "Anna" shows as "*nna". Otherwise the "no such user" text is shown and the check link
        // is hidden.
        if (!TextUtils.isEmpty(mPayeeName)) {
            payeeName = mPayeeName.replace(mPayeeName.substring(0, 1), "*");
            mCheck.setVisibility(View.VISIBLE);
        } else {
            payeeName = getResources().getString(R.string.wifipay_no_such_users);
            mCheck.setVisibility(View.GONE);
        }
        mContactsInfo.setText(payeeName);
        String loginName = "";
        // Characters 3 to 6 of a non-email name are taken, and every occurrence of that text
        // becomes "****". For example, "13812345678" gives "1234" and shows as "138****5678". This
        // substring needs at least seven characters.
        if (!SPStringUtil.checkEmail(mLoginName)) {
            loginName = mLoginName.replace(mLoginName.substring(3, 7), "****");
        } else {
            StringBuilder buffer = new StringBuilder(mLoginName);
            int pos = buffer.indexOf("@");
            if (pos > 3) {
                buffer.replace(3, pos, "****");
            } else if (pos > 0) {
                buffer.replace(0, pos, "****");
            }
            loginName = buffer.toString();
        }

        mContactsPhone.setText(loginName);
        mTextChangeExplain.setText(getString(R.string.wifipay_transfer_add_explain));
        if (homeCztInfoResp != null) {
            if (homeCztInfoResp.resultObject != null) {
                // Status "5" shows the expired-ID text and "6" the expiring-soon text. Any other
                // status hides the banner, while a missing resultObject leaves it as it was.
                if ("5".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {
                    initMarqueeView("您的身份证已过期，请尽快提交新的身份证照片，以免影响您的交易点击上传身份证 〖立即上传〗");

                } else if ("6".equals(homeCztInfoResp.resultObject.certCardExpiredStatus)) {
                    initMarqueeView("您的身份证即将过期，请尽快上传新身份证，点击上传身份证 〖立即上传〗");
                } else {
                    marquee_layout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 显示跑马灯提示
     *
     * @param warningInfo 提示文字
     */
    private void initMarqueeView(String warningInfo) {
        // The banner is shown only once the time saved under marquee_key by the close button has
        // expired. The isStarting check keeps a later updateView, such as one after onStart
        // queries again, from restarting a scroll that is already running.
        if (SPAdvertCache.isNaturalDayCacheExpire("marquee_key")) {
            if (!marqueeTextView.isStarting) {
                marquee_layout.setVisibility(View.VISIBLE);
                marqueeTextView.setText(warningInfo);
                marqueeTextView.init(getWindowManager());
                marqueeTextView.startScroll(true);
                toPersonalInfoActivity();
            }
        } else {
            marquee_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Wires two listeners. Close hides the banner and stores the current time under marquee_key,
     * which initMarqueeView checks. Tapping the text opens the ID card upload screen.
     */
    private void toPersonalInfoActivity() {
        iv_marquee_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPAutoTrackApi.trackViewOnClick(view);
                SPAdvertCache.isNaturalDayCacheExpire("marqueeTime");
                marquee_layout.setVisibility(View.GONE);
                SPAdvertCache.saveTime("marquee_key", System.currentTimeMillis());
            }
        });
        marqueeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPAutoTrackApi.trackViewOnClick(view);
                Intent intent = new Intent(SPTransferAmountInputActivity.this, SPUploadIDCardActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRealName() {
        doTransfer();
    }

    private void doTransfer() {
        // homeCztInfoResp and its resultObject must already be set here. paymentTools decides from
        // the raw field text, the available balance and the payment tool items whether the
        // password screen can open; otherwise a card is bound with the need-verify source.
        if (SPDispenseHelper.paymentTools(mAmountEdit.getText().toString(), homeCztInfoResp.resultObject.availableBalance, homeCztInfoResp.resultObject.paymentTool.getItems())) {
            Intent intent = new Intent();
            intent.putExtra("payParams", params);
            intent.setClass(this, SPCheckPassWordActivity.class);
            // The password screen's result code, handled in onActivityResult, decides the next
            // step.
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
        } else {
            gotoBindCard("bindcard_need_verify");
        }
    }

    @Override
    public void onNoRealName() {
        // A card is bound with the no-verify source, and onBindCardSuccess then routes to setting
        // a password.
        gotoBindCard("bindcard_no_verify");
    }

    @Override
    public void onNoPassword() {
        SPAnalyUtils.catSplitFlow(this, "setpw");
        alert("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set), new SPAlertDialog.onPositiveListener() {
            @Override
            public void onPositive() {
                Intent intent = new Intent(SPTransferAmountInputActivity.this, SPValidatorIDCardActivity.class);
                // Request code 4 marks the return from the password setup screen, after which
                // onActivityResult runs doTransfer again.
                startActivityForResult(intent, 4);
            }
        }, getString(R.string.wifipay_cancel), null, false);
    }

    private void gotoBindCard(String source) {
        // Created once and reused. The source string comes back in onBindCardSuccess and chooses
        // the next step.
        if (bindCardPresenter == null) {
            bindCardPresenter = new SPBindCardPresenterImpl(this);
        }
        bindCardPresenter.onCreatePresenter(this, "transfer", source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The transfer result code from any child closes this screen and passes the same code up.
        // Result code 6 is ignored. Otherwise doTransfer runs again when returning from request 4
        // or with result code 5. For example, coming back from password setup with any other code
        // retries the transfer.
        if (SPBizMainConstants.TRANSFER_RESULT_CODE == resultCode) {
            setResult(SPBizMainConstants.TRANSFER_RESULT_CODE);
            finish();
        } else if (6 != resultCode) {
            if (4 == requestCode || 5 == resultCode) {
                doTransfer();
            }
        }
    }

    @Override
    public void onBindCardSuccess(BindCardResponse bindCardResponse, String source) {
        // With the need-verify source, the bound card's number, password, bank and agreement
        // number go straight into params and the transfer is requested. With the no-verify source,
        // a password is set first and onSetPwdSuccess does the same fill. Any other source is
        // ignored.
        if ("bindcard_need_verify".equals(source)) {

            params.setCardNo(bindCardResponse.getCerNo());
            params.setPayPwd(bindCardResponse.getPwd());
            params.setBankName(bindCardResponse.getBankName());
            params.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
            requestTransfer();

        } else if ("bindcard_no_verify".equals(source)) {
            if (setPwdPresenter == null) {
                setPwdPresenter = new SPSetPwdPresenterImpl(this);
            }
            setPwdPresenter.onCreatePresenter(this, bindCardResponse);
        }
    }

    @Override
    public void onSetPwdSuccess(Object result, BindCardResponse bindCardResponse, String payPwd) {

        // Same fill as the need-verify branch, except the password comes from the set-password
        // step.
        params.setCardNo(bindCardResponse.getCerNo());
        params.setPayPwd(payPwd);
        params.setBankName(bindCardResponse.getBankName());
        params.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
        requestTransfer();
    }

    private void requestTransfer() {
        // Created once. Each call sends the params currently held, so a later confirm with fresh
        // params reuses the same presenter.
        if (transferPresenter == null) {
            transferPresenter = new SPTransferPresenterImpl(this);
        }
        transferPresenter.onCreatePresenter(params);
    }

    @Override
    public void onTransferSuccess(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp result) {
        SPAnalyUtils.catTransferResult(this, result);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo(getString(R.string.wifipay_transfer_title));
        // The same amount fills both the original and the trade amount on the result screen.
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        payResultParams.setBankName(params.getBankName());
        payResultParams.setCardNo(params.getCardNo());
        payResultParams.loginName = params.getPayeeLoginName();
        payResultParams.payeeName = params.getPayeeName();
        payResultParams.remark = params.getMemo();
        payResultParams.resultMsg = result.resultMessage;
        payResultParams.resultCode = result.resultCode;
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        // Started for a result, so that a returned transfer result code closes this screen through
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onTransferError(SPError error) {
        // Error display and any follow-up are left to SPDispenseHelper, together with the params
        // of the failed attempt.
        SPDispenseHelper.openDialog(this, params, error);
    }
}
