/*
 * Runs the bottom-sheet payment password step for a deposit, withdrawal or transfer whose details
 * arrive as a SPDepositTransferWithdrawParams in the "payParams" intent extra. A query presenter
 * fetches the balance and payment tools, and onQueryInfoSuccess fills the labels and, outside
 * deposit and withdrawal, chooses the card to pay with. Key presses from SPSafeKeyboard reach
 * SPSixInputBox, and its onCompleted result stores the password and slides the sheet down. Every
 * exit from the sheet runs the mDown animation, whose end handler acts on whatever mAniType was
 * set just before: closing the activity, sending the request through the deposit, withdraw or
 * transfer presenter, or opening the card picker. Success callbacks open SPMoneySuccessActivity,
 * and its result code is passed back to this activity's caller.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.core.util.SPNumberUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.SPDispenseHelper;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPBindCardPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPDepositPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPDepositPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPQueryInfoPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPTransferPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPTransferPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPWithdrawPresenter;
import com.velvilor.wallet.charge_transfer_withdraw.presenter.SPWithdrawPresenterImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPDepositView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPTransferView;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPWithdrawView;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.analysis_tool.SPEventConstants;
import com.velvilor.wallet.framework.widget.SPImageButton;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.pay.activity.SPSelectCardActivity;
import com.velvilor.wallet.user.business.SPPreRetrievePP;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the view interfaces of four presenters plus the keyboard, input box and
 * password-retrieval listeners, so every asynchronous result comes back into this one activity and
 * its shared fields.
 */
public class SPCheckPassWordActivity extends SPBaseActivity implements SPQueryInfoView, SPDepositView, SPWithdrawView, SPTransferView, View.OnClickListener, SPSafeKeyboard.onPasswordChanged, SPSixInputBox.onCompletedListener, SPPreRetrievePP.onListener {
    /**
     * Values for mAniType, read by mAnimationListener when mDown ends; only CLOSE is also checked
     * when mDown starts.
     */
    private static final int ANI_TYPE_ENTRY = 0;
    private static final int ANI_TYPE_CLOSE = 1;
    private static final int ANI_TYPE_PAY = 3;
    private static final int ANI_TYPE_SELECT_PAYMENT = 4;
    /**
     * True from the start of a closing slide until its end; while set, onBackPressed falls through
     * to the default back handling instead of starting another close.
     */
    private boolean isBackAnimation = false;
    /**
     * mUp slides the sheet in from onStart; mDown is the only animation given a listener, so
     * actions that leave the sheet are driven by its end.
     */
    protected Animation mUp;
    protected Animation mDown;
    /**
     * Password read from the keyboard once the input box reports a valid entry; held until the
     * slide-down ends, then copied into params by checkPassword.
     */
    private String mPWDBuffer;
    /**
     * The deposit, withdraw and transfer presenters are created on first request, reused
     * afterwards and released in onDestroy.
     */
    private SPDepositPresenter depositPresenter;
    private SPWithdrawPresenter withdrawPresenter;
    private SPTransferPresenter transferPresenter;

    private View mRootView;
    private View mContainer;

    private SPSafeKeyboard mKeyboard;
    private View mSelectCardContainer;
    private TextView mCardInfoText;
    private ImageView mImageLogo;

    private SPSixInputBox mInputBox;

    private int mAniType = ANI_TYPE_ENTRY;

    /**
     * Query presenter for balance and payment tools; replaced, after destroying the old one, on
     * every getPayParams call.
     */
    private SPQueryInfoPresenter presenter;
    private SPBindCardPresenter bindCardPresenter;
    /**
     * Null until onQueryInfoSuccess; showPayMethod, refreshPaymentView and moveToSelectPayment all
     * read availableBalance from it, so they depend on that query having returned.
     */
    private SPHomeCztInfoResp homeCztInfoResp;
    /**
     * Read from the intent and then filled in place with the chosen card, the password and, after
     * binding a card, the card details; the request presenters receive this same object.
     */
    private SPDepositTransferWithdrawParams params;

    /**
     * True while the card picker is open, which keeps onStart from showing the sheet again before
     * the picker's result has been handled.
     */
    private boolean mIsSelectCard = false;
    /**
     * Payment tools from the query response; showPayMethod sorts it in place and may change its
     * balance entry before it is passed to the picker.
     */
    private List<SPPayCard> mCardList;
    private TextView mProductName;
    private TextView mProductAmount;
    private FrameLayout mBankLogoBg;
    private View mDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A secure window is kept out of screenshots and non-secure displays while the password is
        // typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_deposit_transfer_withdraw_password);
        setTitleBarVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // Sets the sheet's entry animation for the activity transition; mUp and mDown are loaded
        // next for later slides of the container.
        overridePendingTransition(R.anim.wifipay_anim_up, 0);
        mUp = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_up);
        mDown = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_down);
        mRootView = findViewById(R.id.wifipay_password_cashier_root);
        mContainer = findViewById(R.id.wifipay_password_cashier_container);
        mSelectCardContainer = findViewById(R.id.wifipay_password_card_container);
        mCardInfoText = (TextView) findViewById(R.id.wifipay_card_item_info);
        mImageLogo = (ImageView) findViewById(R.id.wifipay_bank_logo);
        mKeyboard = (SPSafeKeyboard) findViewById(R.id.wifipay_password_keyboard);
        mInputBox = (SPSixInputBox) findViewById(R.id.wifpay_password_safe_input);
        SPImageButton backView = (SPImageButton) findViewById(R.id.wifipay_password_cashier_back);
        SPImageButton closeView = (SPImageButton) findViewById(R.id.wifipay_password_cashier_close);
        mProductName = (TextView) findViewById(R.id.wifipay_password_product_name);
        mProductAmount = (TextView) findViewById(R.id.wifipay_password_product_amount);
        TextView forgetPWDView = (TextView) findViewById(R.id.wifipay_password_found);
        mBankLogoBg = (FrameLayout) findViewById(R.id.wifipay_bank_logo_container);
        mDivider = findViewById(R.id.wifipay_password_divider);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        forgetPWDView.setOnClickListener(this);
        mSelectCardContainer.setOnClickListener(this);
        mInputBox.setListener(this);
        mKeyboard.setListener(this);
        // Listener goes on mDown only; mUp finishing triggers nothing.
        mDown.setAnimationListener(mAnimationListener);
        // Called last, after the listeners are set, so the query started here can update views
        // that already exist.
        getPayParams();

    }

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {
            // Clears entered digits as soon as a close slide begins, so no digits remain on screen
            // while the sheet leaves.
            if (mAniType == ANI_TYPE_CLOSE) {
                isBackAnimation = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearPwd();
                    }
                });
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // mAniType is never reset after use, so a later mDown run without setting it repeats
            // the last action. gotoBindCard sets ANI_TYPE_ENTRY, which matches no case.
            switch (mAniType) {
                // Hides the root before finishing so the sheet does not flash back during the exit
                // transition.
                case ANI_TYPE_CLOSE:
                    isBackAnimation = false;
                    mRootView.setVisibility(View.GONE);
                    finishPw();
                    break;
                // The password was captured in onCompleted; checkPassword hides the root and sends
                // the request for the current type.
                case ANI_TYPE_PAY:
                    checkPassword();
                    break;
                // Root is hidden while the picker is shown; onStart or selectPaymentBack makes it
                // visible again on return.
                case ANI_TYPE_SELECT_PAYMENT:
                    mRootView.setVisibility(View.GONE);
                    moveToSelectPayment();
                    break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getPayParams reads the new payParams. It also builds a fresh
        // query presenter once the previous one is destroyed.
        if (intent != null) {
            setIntent(intent);
            getPayParams();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground, including after the picker, a result page or
        // password retrieval, so the box always starts empty.
        super.onStart();
        try {
            if (mKeyboard != null) {
                clearPwd();
                mKeyboard.init();
                // Slides the sheet up only when it is hidden and the picker is not pending;
                // selectPaymentBack resets mIsSelectCard before calling onStart so this branch
                // runs after a selection.
                if (mIsSelectCard == false && mRootView.getVisibility() != View.VISIBLE) {
                    mRootView.setVisibility(View.VISIBLE);
                    mContainer.startAnimation(mUp);
                }
            }
        } catch (Exception e) {
            // Any failure while resetting the keyboard or sheet is printed and the activity
            // continues.
            e.printStackTrace();
        }
    }

    private void getPayParams() {
        if (presenter != null) {
            // The previous presenter is destroyed first so only one query can report back to this
            // view.
            presenter.onDestroy();
        }
        presenter = new SPQueryInfoPresenterImpl(this);
        // Starts the query whose result arrives in onQueryInfoSuccess, or in onQueryInfoError,
        // which does nothing.
        presenter.onCreatePresenter("DEFAULT_PAY");
        Intent intent = getIntent();
        params = (SPDepositTransferWithdrawParams) intent.getSerializableExtra("payParams");
    }

    private void selectPaymentBack(SPPayCard card) {
        // Reset first so the onStart call below shows the sheet again.
        mIsSelectCard = false;
        // A card whose desc equals the localized new-card text leads to card binding instead of a
        // selection; a null card comes from a cancelled picker.
        if (card != null && !TextUtils.isEmpty(card.desc) && card.desc.equals(getResources().getString(R.string.wifipay_new_card_pay_text))) {
            gotoBindCard();
        } else {
            // onStart is called directly to clear the box and slide the sheet up;
            // refreshPaymentView then ignores a null card, so a cancel keeps the previous
            // selection.
            onStart();
            refreshPaymentView(card);
        }
    }

    private void gotoBindCard() {
        // Slides the sheet away while the bind-card flow starts; the bind presenter is created
        // once and reused.
        mAniType = ANI_TYPE_ENTRY;
        mContainer.startAnimation(mDown);
        if (bindCardPresenter == null) {
            bindCardPresenter = new SPBindCardPresenterImpl(this);
        }
        // Only transfer binds a card with verification, so onBindCardSuccess acts only on this
        // verify type.
        bindCardPresenter.onCreatePresenter(this, "transfer", "bindcard_need_verify");//只有转账绑卡才有鉴权
    }

    private void showPayMethod() {
        if (mCardList == null) {
            return;
        }
        // compareNumberString returns a positive value when the amount is larger; for example
        // amount "150.00" against balance "100.00" disables the balance entry.
        boolean isExceed = SPNumberUtil.compareNumberString(params.getmAmount(), homeCztInfoResp.resultObject.availableBalance) > 0;//超出余额
        if (isExceed) {
            for (SPPayCard card : mCardList) {
                // Only the first BALANCE entry is changed; seqNum 99 pushes it after entries with
                // lower sequence numbers in the sort below.
                if (card.paymentType.equals("BALANCE")) {
                    card.enabled = "N";
                    card.isDefault = "N";
                    card.seqNum = 99;
                    break;
                }
            }
        }
        // Ascending by seqNum, so sequence numbers 3, 1, 99 become 1, 3, 99 and each first-match
        // loop below prefers the lowest number.
        Collections.sort(mCardList, new Comparator<SPPayCard>() {
            @Override
            public int compare(SPPayCard lhs, SPPayCard rhs) {
                return lhs.seqNum - rhs.seqNum;
            }
        });
        SPPayCard currentPaymentChannel = null;
        SPPayCard defaultCard = null;
        // defaultCard becomes the first enabled entry in sorted order, or stays null when none is
        // enabled.
        for (SPPayCard card : mCardList) {
            if (card.isEnable()) {
                defaultCard = card;
                break;
            }
        }
        //转账的时候 不支持信用卡
        if (TextUtils.equals(params.getType(), SPCashierType.TRANSFER.getType())) {
            // For transfer, a default entry whose cardType is "CR" is passed over when picking
            // currentPaymentChannel.
            for (SPPayCard card : mCardList) {
                if (card.isDefault() && !TextUtils.equals("CR", card.cardType)) {
                    currentPaymentChannel = card;
                    break;
                }
            }
        } else {
            for (SPPayCard card : mCardList) {
                if (card.isDefault()) {
                    currentPaymentChannel = card;
                    break;
                }
            }
        }

        // A default channel is used only while enabled. If it is disabled, the enabled fallback
        // defaultCard is used instead.
        if (currentPaymentChannel == null) {//如果没有默认值，那么就取defaultCard
            // Example: amount 150 against balance 100 with BALANCE as the only default; BALANCE
            // lost its default flag above, no default remains, and the first enabled card after
            // sorting is shown.
            refreshPaymentView(defaultCard == null || defaultCard.isEnable() ? defaultCard : null);
        } else {//有默认值，判断能否使用
            refreshPaymentView(currentPaymentChannel == null || currentPaymentChannel.isEnable() ? currentPaymentChannel : defaultCard);
        }
    }

    private void refreshPaymentView(SPPayCard card) {
        // A null card changes nothing, leaving the earlier card in params and on screen.
        if (card != null) {
            // Set before updating the view so the pay request and the picker's preselection use
            // this card.
            params.setPayCard(card);
            // A new-card entry shows no logo frame; a balance entry shows the frame without an
            // image.
            if (TextUtils.equals(card.getType(), "NEW_CARD")) {
                mBankLogoBg.setVisibility(View.GONE);
            } else {
                mBankLogoBg.setVisibility(View.VISIBLE);
                if (TextUtils.equals(card.getType(), "BALANCE")) {
                    mImageLogo.setVisibility(View.GONE);
                    mBankLogoBg.setBackgroundResource(R.drawable.wifipay_select_card_change);
                } else {
                    mImageLogo.setVisibility(View.VISIBLE);
                    String imageUrl = "";
                    // Without a bankCode the URL stays empty and the loader falls back to the
                    // default bank logo drawable.
                    if (!TextUtils.isEmpty(card.bankCode)) {
                        imageUrl = "http://images.example/bank_pic/" + card.bankCode.toLowerCase() + "/log/log.png";
                    }
                    SPEasyImageLoader.getInstance().bindImageToView(imageUrl, mImageLogo, R.drawable.wifipay_banklogo_default, 0);
                    mBankLogoBg.setBackgroundResource(R.drawable.wifipay_select_card_bg);
                }
            }
            // The label comes from the card given the current balance, so homeCztInfoResp must
            // already be set.
            mCardInfoText.setText(card.getName(homeCztInfoResp.resultObject.availableBalance));
        }
    }

    private void moveToSelectPayment() {
        // Set before launching so the onStart that runs on return does not show the sheet before
        // onActivityResult handles the choice.
        mIsSelectCard = true;
        Intent intent = new Intent(SPCheckPassWordActivity.this, SPSelectCardActivity.class);
        intent.putExtra("card_list", (Serializable) mCardList);
        intent.putExtra("_transaction_type", params.getType());
        // The current card's seqNum is passed under "DEFAULT_PAY" so the picker can mark it; it
        // reads the card that refreshPaymentView stored in params.
        intent.putExtra("DEFAULT_PAY", params.getPayCard().seqNum);
        intent.putExtra("_transaction_amount", params.getmAmount());
        intent.putExtra("sp_balance", homeCztInfoResp.resultObject.availableBalance);
        intent.putExtra("select_card_type", SPCashierType.CALLAPPPAY.getType());
        // The picker answers with result code 2 and "card_current", or with RESULT_CANCELED, both
        // handled in onActivityResult.
        startActivityForResult(intent, SPConstants.REQUEST_CODE_SELECT_CARD);
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Card row, back and close each set mAniType and start mDown; their actions happen when
        // the animation ends, not here.
        if (v.getId() == R.id.wifipay_password_card_container) {
            startSelectPayment();
        }
        if (v.getId() == R.id.wifipay_password_cashier_back) {
            closePasswordView();
        }
        if (v.getId() == R.id.wifipay_password_cashier_close) {
            mAniType = ANI_TYPE_CLOSE;
            mContainer.startAnimation(mDown);
        }
        if (v.getId() == R.id.wifipay_password_found) {
            // Password retrieval reports back through afterCheck.
            retrievePayPwd();
        }
    }

    /**
     * Shared by the back button and onBackPressed; the close button does the same steps inline.
     */
    private void closePasswordView() {
        mAniType = ANI_TYPE_CLOSE;
        mContainer.startAnimation(mDown);
    }

    @Override
    public void invokeKeyboard() {
        // Called by the input box to bring up the keyboard.
        mKeyboard.show();
    }

    @Override
    public void deletePassword(boolean isClean) {
        // Keyboard callback: isClean empties every box, otherwise only the last digit is removed.
        if (isClean) {
            mInputBox.deleteAll();
        } else {
            mInputBox.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press starts the closing slide; a press during that slide uses the
        // default back handling.
        if (!isBackAnimation) {
            closePasswordView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void addPassword() {
        // Keyboard callback for each digit press; the input box only fills one more slot.
        mInputBox.add();
    }

    @Override
    public void onCompleted(boolean isValid, String resultCode, String resultMsg) {
        // Closes the progress that onCompletedAdd showed while the entry was checked.
        dismissProgress();
        if (isValid) {
            mPWDBuffer = mKeyboard.getPassword();
            // The pay request is sent only after mDown ends, through ANI_TYPE_PAY in the animation
            // listener.
            mAniType = ANI_TYPE_PAY;
            mContainer.startAnimation(mDown);
        } else {
            // Records the result code and message together with a host feature flag state, then
            // alerts and clears so the user can type again.
            SPAnalyUtils.addErrorException(this, SPEventConstants.COMMON_WALLET_ERROR, SPConstants.ERROR_EXCEPTION_CODE_8004, String.format("check_pwd(%b): ResultCode =%s,resultMsg=%s", SPHostAppServiceProxy.getInstance().isTaiChiEnable("LX-16400"), resultCode, resultMsg));
            //do clear
            alert(SPResourcesUtil.getString(R.string.wifipay_pwd_crypto_error));
            this.clearPwd();
        }
    }

    @Override
    public void onCompletedAdd() {
        // Shows progress while the completed entry is checked; onCompleted dismisses it.
        showPayProgress();
    }

    private void clearPwd() {
        // Guards calls made before initView has found the keyboard.
        if (mKeyboard == null) {
            return;
        }
        mKeyboard.deletePassword(true);
        mKeyboard.init();
    }

    private void checkPassword() {
        mRootView.setVisibility(View.GONE);
        // The buffered password goes into params before dispatch; any type other than deposit,
        // withdraw or transfer sends no request, and the sheet stays hidden.
        params.setPayPwd(mPWDBuffer);
        if (SPCashierType.DEPOSIT.getType().equals(params.getType())) {
            requestDeposit();
        } else if (SPCashierType.WITHDRAW.getType().equals(params.getType())) {
            requestWithDraw();
        } else if (SPCashierType.TRANSFER.getType().equals(params.getType())) {
            requestTransfer();
        }
    }

    private void retrievePayPwd() {
        // Passes this activity as both context and listener, so the check ends in afterCheck.
        new SPPreRetrievePP(this, this, params.getType()).check();
    }


    @Override
    public void afterCheck() {
        // Finishes for every type except CALLAPPPAY.
        if (!params.getType().equals(SPCashierType.CALLAPPPAY.getType()))
            finishPw();
    }

    private void finishPw() {
        // Progress is dismissed before finish, and the exit animation is set after it so it
        // applies to this activity's close.
        dismissProgress();
        finish();
        overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
    }

    private void startSelectPayment() {
        // The picker opens only when the slide-down ends.
        mAniType = ANI_TYPE_SELECT_PAYMENT;
        mContainer.startAnimation(mDown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the picked card in "card_current"; leaving the picker with back
        // brings the sheet back with the card unchanged. The 5000x codes are forwarded unchanged
        // to this activity's caller, and the activity finishes. data is dereferenced only on code 2.
        if (resultCode == 2 && data.getExtras() != null) {
            selectPaymentBack((SPPayCard) data.getExtras().getSerializable("card_current"));
        } else if (requestCode == SPConstants.REQUEST_CODE_SELECT_CARD && resultCode == RESULT_CANCELED) {
            selectPaymentBack(null);
        } else if (SPBizMainConstants.DEPOSIT_RESULT_CODE == resultCode) {
            setResult(SPBizMainConstants.DEPOSIT_RESULT_CODE);
            finish();
        } else if (SPBizMainConstants.WITHDRAW_RESULT_CODE == resultCode) {
            setResult(SPBizMainConstants.WITHDRAW_RESULT_CODE);
            finish();
        } else if (SPBizMainConstants.TRANSFER_RESULT_CODE == resultCode) {
            setResult(SPBizMainConstants.TRANSFER_RESULT_CODE);
            finish();
        }
    }

    @Override
    public void onQueryInfoError() {

    }

    @Override
    public void onQueryInfoSuccess(SPHomeCztInfoResp response) {
        // Stored before updateView, which reads it for the card list and balance.
        this.homeCztInfoResp = response;
        updateView();
    }

    protected void updateView() {
        // Card row and divider show for every type except withdraw and deposit, and only then is a
        // payment card chosen.
        if (!SPCashierType.WITHDRAW.getType().equals(params.getType()) && !SPCashierType.DEPOSIT.getType().equals(params.getType())) {
            mSelectCardContainer.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mCardList = homeCztInfoResp.resultObject.paymentTool.getItems();
            showPayMethod();//计算支付方式
        } else {
            //充值和提现没有paymethod
            mSelectCardContainer.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        try {
            if (SPCashierType.TRANSFER.getType().equals(params.getType())) {
                // For transfer, the title is the payee name followed by the business name after a
                // fixed prefix; other types show the business name only.
                mProductName.setText(String.format("向 %s%s", params.getPayeeName(), params.getBusinessName()));
            } else {
                mProductName.setText(params.getBusinessName());
            }
            // Amount is shown with a yuan sign after SPAmountUtil.decimalFormat; failures in these
            // labels are printed and the rest of the sheet stays usable.
            mProductAmount.setText(String.format("¥%s", SPAmountUtil.decimalFormat(params.getmAmount())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindCardSuccess(BindCardResponse response, String verifyType) {
        // Copies the bound card's number, password, bank name and agreement number into params and
        // sends the transfer directly, without the password sheet.
        if ("bindcard_need_verify".equals(verifyType)) {//需要鉴权
            params.setCardNo(response.getCerNo());
            params.setPayPwd(response.getPwd());
            params.setBankName(response.getBankName());
            params.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);
            requestTransfer();
        }
    }

    @Override
    public void onNoRealName() {

    }

    @Override
    public void onNoPassword() {

    }

    @Override
    public void onRealName() {

    }

    @Override
    public void onSetPwdSuccess(Object response, BindCardResponse bindCardResponse, String payPwd) {

    }

    @Override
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

        if (withdrawPresenter != null) {
            withdrawPresenter.onDestroy();
        }
        if (transferPresenter != null) {
            transferPresenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 充值
     */
    private void requestDeposit() {
        if (depositPresenter == null) {
            depositPresenter = new SPDepositPresenterImpl(this);
        }
        depositPresenter.onCreatePresenter(params);
    }

    @Override
    public void onDepositSuccess(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp response) {
        SPAnalyUtils.catDepositResult(this, response);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        payResultParams.setGoodsInfo("充值");
        if (response != null && response.resultObject != null) {
            payResultParams.setBankName(response.resultObject.bankName);
            payResultParams.setCardNo(response.resultObject.cardNo);
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        // Request code 0; the result page's result code comes back to onActivityResult and is
        // forwarded.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onDepositError(SPError error) {
        // Errors go to SPDispenseHelper with the field params so it can offer the next step.
        SPDispenseHelper.openDialog(this, params, error);
    }

    /**
     * 提现
     */
    private void requestWithDraw() {
        if (withdrawPresenter == null) {
            withdrawPresenter = new SPWithdrawPresenterImpl(this);
        }
        withdrawPresenter.onCreatePresenter(params);
    }

    @Override
    public void onWithdrawSuccess(SPDepositTransferWithdrawParams params, SPWithdrawConfirmResp response) {
        SPAnalyUtils.catWithdrawResult(this, response);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo("提现");
        payResultParams.setmOrderAmountOld(params.getmAmount());
        // Bank, card and fee are added only when the response has a result object; the fee also
        // needs a non-null payment fee in params.
        if (response.getResultObject() != null) {
            payResultParams.setBankName(response.getResultObject().getBankName());
            payResultParams.setCardNo(response.getResultObject().getCardNo());
            if (params.getPaymentFee() != null) {
                payResultParams.setWithDrawRateAmount(params.getPaymentFee());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onWithdrawError(SPError error) {
        SPDispenseHelper.openDialog(this, params, error);
    }

    /**
     * 转账
     */
    private void requestTransfer() {
        if (transferPresenter == null) {
            transferPresenter = new SPTransferPresenterImpl(this);
        }
        transferPresenter.onCreatePresenter(params);
    }

    @Override
    public void onTransferSuccess(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp response) {
        SPAnalyUtils.catTransferResult(this, response);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo(getString(R.string.wifipay_transfer_title));
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        // Bank and card come from params, set by card binding, while the result code and message
        // come from the response.
        payResultParams.setBankName(params.getBankName());
        payResultParams.setCardNo(params.getCardNo());
        payResultParams.loginName = params.getPayeeLoginName();
        payResultParams.payeeName = params.getPayeeName();
        payResultParams.remark = params.getMemo();
        payResultParams.resultMsg = response.resultMessage;
        payResultParams.resultCode = response.resultCode;
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onTransferError(SPError error) {
        // Same handling as the deposit and withdraw errors, so all three types share one error
        // path.
        SPDispenseHelper.openDialog(this, params, error);
    }

}
