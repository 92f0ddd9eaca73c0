/*
 * Drives one pay-password payment from the order to the callback. onCreate gathers the pay params,
 * the order and the cashier from the intent, and falls back to the pay service for the order.
 * Without a cashier it asks the server for one; queryCashier then either hands off to the
 * password-free contract page or fills the view. updateView looks up a default payment tool if
 * none was chosen. The keyboard and the six-digit box feed each other until the box reports
 * completion, and then pay sends the unified pay request. Apart from the hand-off, each end goes
 * through payResult or cancelPay.
 */
package com.velvilor.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPQueryInfoListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPQueryInfoModelImpl;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.common.manager.SPPayCommonHelper;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.manager.SPNewPayCatHelper;
import com.velvilor.wallet.pay.pay.request.SPUnifiedPayReq;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.velvilor.wallet.pay.pay.service.SPPayService;
import com.velvilor.wallet.pay.pay.ui.SPSecretFreeActivity;
import com.velvilor.wallet.pay.pay.util.SPSDKPayResultCallBack;
import com.velvilor.wallet.user.business.SPPreRetrievePP;

import java.util.HashMap;
import java.util.Map;

/**
 * The cashier: shows the order of the payment it was started for (KEY_SERVICE_INSTANCE), takes the six-digit
 * pay password and pays. The end (paid, failed or cancelled) goes to the payment's callback through
 * SPSDKPayResultCallBack.
 */
public class SPPassWordActivity extends SPBaseActivity implements View.OnClickListener,
        SPSafeKeyboard.onPasswordChanged, SPSixInputBox.onCompletedListener, SPPreRetrievePP.onListener, SPQueryInfoListener {

    /**
     * Taken from the "payParams" extra, or left empty; pay fills in payPwd and onQueryInfoSuccess
     * fills in chosenCard.
     */
    private SPStartPayParams mPayParams;
    /**
     * Comes from "preOrderInfo", or else from the pay service. Once onCreate passes its null
     * check, the rest of the screen uses it without checking again.
     */
    private PreOrderRespone mOrder;
    /**
     * Comes from "prePayInfo" or is set by queryCashier; it is null until then, which updateView
     * checks for.
     */
    private SPCashierRespone mCashierRespone;
    /**
     * Sent with the unified pay request as the string "true" or "false".
     */
    private boolean isSecret;
    private SPSixInputBox mInputBox;
    private SPSafeKeyboard mKeyboard;
    private TextView mProductName;
    private TextView mProductAmount;
    private TextView mCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the password screen out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_password_pay);
        setTitleBarVisibility(View.GONE);
        mInputBox = (SPSixInputBox) findViewById(R.id.wifipay_pay_password_input);
        mKeyboard = (SPSafeKeyboard) findViewById(R.id.wifipay_pay_password_keyboard);
        mProductName = (TextView) findViewById(R.id.wifipay_pay_product_name);
        mProductAmount = (TextView) findViewById(R.id.wifipay_pay_product_amount);
        mCardInfo = (TextView) findViewById(R.id.wifipay_pay_card_info);
        findViewById(R.id.wifipay_pay_password_close).setOnClickListener(this);
        findViewById(R.id.wifipay_pay_password_found).setOnClickListener(this);
        mInputBox.setListener(this);
        mKeyboard.setListener(this);

        mPayParams = (SPStartPayParams) getIntent().getSerializableExtra("payParams");
        mOrder = (PreOrderRespone) getIntent().getSerializableExtra("preOrderInfo");
        mCashierRespone = (SPCashierRespone) getIntent().getSerializableExtra("prePayInfo");
        isSecret = getIntent().getBooleanExtra("isSecret", false);
        if (mPayParams == null) {
            mPayParams = new SPStartPayParams();
        }
        if (mOrder == null) {
            SPPayService payService = SPPayCommonHelper.getPayService(this);
            mOrder = payService != null ? payService.getOrderInfo() : null;
        }
        // The return matters, because queryCashier and pay call the order's getters without a null
        // check.
        if (mOrder == null) {
            payResult(-1, SPResourcesUtil.getString(R.string.wifipay_pay_order_error));
            return;
        }
        SPNewPayCatHelper.getInstance().addReceiveOrderEvent(this, mOrder);
        if (mCashierRespone == null) {
            queryCashier();
        } else {
            updateView();
        }
    }

    /**
     * Loads the order as the cashier shows it; a refused order ends the payment.
     */
    private void queryCashier() {
        SPAuthPayRequest req = new SPAuthPayRequest(mOrder.getOutTradeNo(), mOrder.getPrepayId());
        req.addParam("mchId", mOrder.getMchId());
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPCashierRespone>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                showPayProgress();
            }

            @Override
            public void onSuccess(SPCashierRespone response, Object tag) {
                mCashierRespone = response;
                SPNewPayCatHelper.getInstance().addPrePayResponeEvent(SPPassWordActivity.this, response, mOrder);
                if (response.getResultObject() != null && response.getResultObject().isShowWithoutPayPwdContract()) {
                    // The password-free contract is offered first; its page comes back here with the cashier.
                    Intent intent = new Intent(SPPassWordActivity.this, SPSecretFreeActivity.class);
                    intent.putExtra("secret_CASH_RESPONE", response);
                    intent.putExtra("secret_startparms", mPayParams);
                    intent.putExtra("secret_prepay_RESPONE", mOrder);
                    // The instance number is passed on so the contract page can find the same pay
                    // service. This screen finishes without payResult, so the service is not
                    // released here.
                    intent.putExtra(SPConstants.KEY_SERVICE_INSTANCE, getIntent().getIntExtra(SPConstants.KEY_SERVICE_INSTANCE, -1));
                    startActivity(intent);
                    finish();
                    return;
                }
                SPNewPayCatHelper.getInstance().catShowCashier(SPPassWordActivity.this, response, "password");
                updateView();
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // A failed cashier query ends the payment with code -1 and the error's message.
                payResult(-1, error.getMessage());
                return true;
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                // Hides the progress shown in onBefore.
                dismissProgress();
            }
        });
    }

    private void updateView() {
        // Nothing is shown until the cashier answer has a result object.
        if (mCashierRespone == null || mCashierRespone.getResultObject() == null) {
            return;
        }
        mProductName.setText(mCashierRespone.getResultObject().getBody());
        String amount = mCashierRespone.getResultObject().getActPaymentAmount();
        // When the amount is empty, the amount view keeps its layout text.
        if (!TextUtils.isEmpty(amount)) {
            // The cashier answers amounts in fen.
            mProductAmount.setText(String.format("¥%s", SPAmountUtil.fenToYuan(amount)));
        }
        // The keyboard is only initialised here, once the cashier answer is known.
        mKeyboard.init();
        // The user's default tool is queried only when no card came with payParams. The answer
        // arrives in onQueryInfoSuccess or onQueryInfoError.
        if (mPayParams.chosenCard == null) {
            new SPQueryInfoModelImpl().queryInfo("DEFAULT_PAY", this);
        }
    }

    /**
     * Pays with the user's default payment tool, or else the first one usable.
     */
    @Override
    public void onQueryInfoSuccess(SPHomeCztInfoResp result) {
        // The first enabled tool is taken, and a later enabled default replaces it. For example,
        // with [A disabled, B enabled, C enabled default, D enabled]: B is taken, then C replaces
        // it, and D is skipped. If several enabled tools are default, the last one wins.
        for (SPPayCard card : result.resultObject.paymentTool.getItems()) {
            if (card.isEnable() && (mPayParams.chosenCard == null || card.isDefault())) {
                mPayParams.chosenCard = card;
            }
        }
        // If no tool is enabled, the payment ends with -1.
        if (mPayParams.chosenCard == null) {
            payResult(-1, SPResourcesUtil.getString(R.string.wifipay_pay_no_payment_tool));
            return;
        }
        // The card's label uses the available balance from the same answer.
        mCardInfo.setText(mPayParams.chosenCard.getName(result.resultObject.availableBalance));
    }

    @Override
    public void onQueryInfoError() {
        payResult(-1, SPResourcesUtil.getString(R.string.wifipay_pay_no_payment_tool));
    }

    private void pay(String password) {
        // The password is stored on the params, which catDoPay receives later.
        mPayParams.payPwd = password;
        SPUnifiedPayReq req = new SPUnifiedPayReq();
        req.addParam("prepayId", mOrder.getPrepayId());
        req.addParam("payPwd", password);
        req.addParam("isSecret", String.valueOf(isSecret));
        // Without a chosen card, the request carries no paymentType and no agreementNo.
        if (mPayParams.chosenCard != null) {
            req.addParam("paymentType", mPayParams.chosenCard.paymentType);
            req.addParam("agreementNo", mPayParams.chosenCard.agreementNo);
        }
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPCashierRespone>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                showPayProgress();
            }

            @Override
            public void onSuccess(SPCashierRespone response, Object tag) {
                SPNewPayCatHelper.getInstance().catDoPay(SPPassWordActivity.this, mPayParams, mCashierRespone, mOrder, response.resultCode, response.resultMessage);
                // A success answer always ends with code 0; the server's resultCode goes only to
                // catDoPay.
                payResult(0, response.resultMessage);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // A failure is logged with the error's code before the payment ends with -1.
                SPNewPayCatHelper.getInstance().catDoPay(SPPassWordActivity.this, mPayParams, mCashierRespone, mOrder, error.getCode(), error.getMessage());
                payResult(-1, error.getMessage());
                return true;
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                dismissProgress();
            }
        });
    }

    /**
     * Adds prepayId only when the order is known. The screen finishes even when payCallBack finds
     * no pay service and returns early.
     */
    private void payResult(int code, String message) {
        Map<String, String> extData = new HashMap<>();
        if (mOrder != null) {
            extData.put("prepayId", mOrder.getPrepayId());
        }
        SPSDKPayResultCallBack.payCallBack(this, code, message, extData);
        finish();
    }

    /**
     * A user cancel is logged, then reported as -3 with a "callback_number" entry in extData, and
     * the screen finishes. Unlike payResult, no prepayId is added.
     */
    private void cancelPay() {
        SPNewPayCatHelper.getInstance().catClose(this, mCashierRespone, mOrder, mInputBox, "-3", "用户取消", "close");
        Map<String, String> extData = new HashMap<>();
        extData.put("callback_number", "0027");
        SPSDKPayResultCallBack.payCallBack(this, -3, "用户取消", extData);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_pay_password_close) {
            cancelPay();
        } else if (v.getId() == R.id.wifipay_pay_password_found) {
            // Forgotten password: SPPreRetrievePP checks, and its afterCheck callback cancels this
            // payment.
            new SPPreRetrievePP(this, this).check();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a user cancel, not a plain finish.
        cancelPay();
    }

    @Override
    public void invokeKeyboard() {
        mKeyboard.show();
    }

    @Override
    public void addPassword() {
        mInputBox.add();
    }

    @Override
    public void deletePassword(boolean isClean) {
        if (isClean) {
            mInputBox.deleteAll();
        } else {
            mInputBox.delete();
        }
    }

    @Override
    public void onCompletedAdd() {
        // Runs when the sixth digit is in; the progress stays until onCompleted reports the check.
        showPayProgress();
    }

    @Override
    public void onCompleted(boolean isValid, String resultCode, String resultMsg) {
        dismissProgress();
        // A valid entry pays with the keyboard's password. An invalid one raises an alert, clears
        // the keyboard and re-initialises it for a new try.
        if (isValid) {
            pay(mKeyboard.getPassword());
        } else {
            alert(SPResourcesUtil.getString(R.string.wifipay_pwd_crypto_error));
            mKeyboard.deletePassword(true);
            mKeyboard.init();
        }
    }

    @Override
    public void afterCheck() {
        cancelPay();
    }
}
