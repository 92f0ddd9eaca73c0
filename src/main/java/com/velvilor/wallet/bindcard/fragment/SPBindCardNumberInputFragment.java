/*
 * Collects the bank card number for card binding and checks its BIN with the server before moving
 * on. onCreate reads the bind parameters from the arguments and starts a real-name lookup.
 * handleRealName uses that result to fill a read-only cardholder row and keeps the certificate
 * number as a view tag. Pressing next strips spaces from the entered number and sends a BIN check.
 * A passing result switches to the identity-check fragment with the card number, the BIN response
 * and any real-name data, while failures open dialogs; the scan button asks for the camera
 * permission and switches to the card scanner fragment with the same real-name data.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPAppUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.request.SPCheckBinReq;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bindcard.utils.SPBindCardEventDot;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.SPThemeHelper;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.request.SPQueryInfoReq;
import com.velvilor.wallet.bizbase.response.SPQueryRNInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.framework.utils.SPEditTextNullChecker;
import com.velvilor.wallet.framework.utils.SPUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;

public class SPBindCardNumberInputFragment extends SPBaseFragment implements View.OnClickListener {

    /**
     * Read from the "bindcardParams" argument in onCreate. Its biz code goes into the BIN request,
     * its scene decides which card types are refused, and it is forwarded to both next fragments.
     */
    private SPBindCardParam bindcardParams;
    private SPEditTextNullChecker mNullChecker;
    private SPEditTextView mCardOwn;
    private SPEditTextView mCardId;
    private Button mNextBtn;
    private ImageView mNote;
    private View mOwnContainer;
    /**
     * Set by handleRealName on any real-name response, even one without a name. It stays null
     * until that async reply arrives, and while it is null the identity-check bundle carries no
     * trueName or cerNumber.
     */
    private SPQueryRNInfoResp userInfo;
    /**
     * The last successful BIN check response, passed on as the "cardbin" extra.
     */
    private SPBindCardCheckBinResp res;
    private SPVirtualKeyboardView mVirtualKeyboardView;
    private ImageView mScanBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the host window secure so the card number stays out of screenshots and recent-apps
        // previews.
        this.getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mNullChecker = new SPEditTextNullChecker();
        // The arguments must hold a "bindcardParams" SPBindCardParam; it is read once here and
        // used by every event and request below.
        bindcardParams = (SPBindCardParam) getArguments().getSerializable("bindcardParams");
        queryUserInfo();
    }

    private void queryUserInfo() {
        SPQueryInfoReq infoReq = new SPQueryInfoReq();
        // The request carries only the current time in milliseconds as reqTime.
        infoReq.addParam("reqTime", String.valueOf(System.currentTimeMillis()));
        infoReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPQueryRNInfoResp>() {


            @Override
            public void onSuccess(SPQueryRNInfoResp resp, Object extra) {
                handleRealName(resp);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // General network error codes return false, so this callback does not claim the
                // error. Any other code is a business reply and is passed to handleRealName, which
                // hides the cardholder row.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                } else {
                    handleRealName(error);
                    return true;
                }
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.setContentView(R.layout.wifipay_fragment_new_card_no);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNote = (ImageView) view.findViewById(R.id.wifipay_card_own_note);
        mCardId = (SPEditTextView) view.findViewById(R.id.wifipay_bindcard_card_id);
        mCardOwn = (SPEditTextView) view.findViewById(R.id.wifipay_card_own);
        mOwnContainer = view.findViewById(R.id.wifipay_bindcard_card_own_container);
        mNextBtn = (Button) view.findViewById(R.id.wifipay_bindcard_btn_next);
        SPThemeHelper.setButtonBackGround(mNextBtn);
        SPThemeHelper.setButtonTextColor(mNextBtn);
        mScanBtn = (ImageView) view.findViewById(R.id.wifipay_bindcard_card_id_scan);
        mVirtualKeyboardView = (SPVirtualKeyboardView) view.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        initView();
        initListener();
    }

    private void initView() {
        mNullChecker.addNeedCheckView(mCardId.getEditText());
        mCardId.getEditText().setTag("bindCard");
        mNullChecker.addNeedEnabledView(mNextBtn);
        mNextBtn.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mNullChecker.addNeedCheckGoneView(mScanBtn);
        mScanBtn.setVisibility(View.VISIBLE);
        mScanBtn.setOnClickListener(this);
        mCardId.requestFocus();
        // The field takes input from the in-page virtual keyboard in bank-card mode instead of the
        // system keyboard.
        mVirtualKeyboardView.setNotUseSystemKeyBoard(mCardId.getEditText());
        mVirtualKeyboardView.setEditTextClick(mCardId.getEditText(), SPVirtualKeyBoardFlag.BANKCARD);
        // Inserts spaces into the number as it is typed, which is why every read of the text
        // strips them again.
        SPUtil.bankCardNumAddSpace(mCardId.getEditText());
        getBaseActivity().setTitleContent(getBaseActivity().getString(R.string.wifipay_add_new_card));
    }

    private void initListener() {
        mNextBtn.setOnClickListener(this);
    }

    private void checkCardBin() {
        // The progress shown here is dismissed by both result handlers.
        showProgress();
        // Removes the display spaces, so "1234 5678 9012" is sent as "123456789012".
        String bankCardNum = mCardId.getText().replace(" ", "");
        SPCheckBinReq req = new SPCheckBinReq();
        req.addParam("cardNo", bankCardNum);
        req.addParam("bizCode", bindcardParams.getBizCode());
        req.buildNetCall()
                .sendAsync(new SPGenericNetCallback<SPBindCardCheckBinResp>() {

                    @Override
                    public void onBefore(Object extra) {
                        super.onBefore(extra);
                        // Logs the BIN-check event before the request goes out. Every event in
                        // this class uses the same source, built from the token app id, the scene,
                        // the app version and the merchant id.
                        SPBindCardEventDot.checkCardBin(SPBindCardNumberInputFragment.this.getBaseActivity(), SPBindCardNumberInputFragment.this.getBaseActivity().getClass().getSimpleName(), SPBindCardEventDot.getBindCardSource(SPHostAppInfoHelper.getTokenAppId(), bindcardParams.getBindCardScene(), BuildConfig.VERSION_NAME, bindcardParams.getMerchantId()));
                    }


                    @Override
                    public void onSuccess(SPBindCardCheckBinResp resp, Object extra) {
                        // The success handler runs before the result event is logged, so the
                        // fragment switch or alert happens first.
                        handleCheckCardBinSuccess(resp);
                        SPBindCardEventDot.checkCardBinResult(SPBindCardNumberInputFragment.this.getBaseActivity(), SPBindCardNumberInputFragment.this.getBaseActivity().getClass().getSimpleName(), resp.resultCode, resp.resultMessage, SPBindCardEventDot.getBindCardSource(SPHostAppInfoHelper.getTokenAppId(), bindcardParams.getBindCardScene(), BuildConfig.VERSION_NAME, bindcardParams.getMerchantId()));
                    }

                    @Override
                    public boolean onFail(SPError error, Object extra) {
                        handleCheckCardBinFail(error);
                        SPBindCardEventDot.checkCardBinResult(SPBindCardNumberInputFragment.this.getBaseActivity(), SPBindCardNumberInputFragment.this.getBaseActivity().getClass().getSimpleName(), error.getCode(), error.getMessage(), SPBindCardEventDot.getBindCardSource(SPHostAppInfoHelper.getTokenAppId(), bindcardParams.getBindCardScene(), BuildConfig.VERSION_NAME, bindcardParams.getMerchantId()));
                        // Returning true marks every failure as handled here, including general
                        // network errors, unlike the real-name query.
                        return true;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Clicks are dispatched by view id. The next button, the cardholder note icon and the scan
        // button all route here.
        if (v.getId() == R.id.wifipay_bindcard_btn_next) {
            SPBindCardEventDot.nextStep1(this.getBaseActivity(), getActivity().getClass().getSimpleName(), SPBindCardEventDot.getBindCardSource(SPHostAppInfoHelper.getTokenAppId(), bindcardParams.getBindCardScene(), BuildConfig.VERSION_NAME, bindcardParams.getMerchantId()));
            checkCardBin();
        } else if (v.getId() == R.id.wifipay_card_own_note) {
            String title = SPResourcesUtil.getString(R.string.wifipay_cardholders_that);
            String content = SPResourcesUtil.getString(R.string.wifipay_band_card_note);
            String btnOkString = SPResourcesUtil.getString(R.string.wifipay_alert_btn_i_know);
            // The note dialog's positive listener does nothing, so its button only closes the
            // dialog.
            alert(title, content, btnOkString, new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                }
            }, null, null);
        } else if (v.getId() == R.id.wifipay_bindcard_card_id_scan) {
            SPBindCardEventDot.bindCardOcr(this.getBaseActivity(), getActivity().getClass().getSimpleName(), SPBindCardEventDot.getBindCardSource(SPHostAppInfoHelper.getTokenAppId(), bindcardParams.getBindCardScene(), BuildConfig.VERSION_NAME, bindcardParams.getMerchantId()));
            /* 调用银行卡扫描接口 */
            getPermission(Manifest.permission.CAMERA, new permissionCallBack() {
                @Override
                public void success() {
                    toScannerBankCard();
                }

                @Override
                public void failed() {
                    String appName = SPAppUtil.getAppName();
                    // When the app name is empty no hint is shown. Otherwise the toast tells the
                    // user where in settings to allow the camera for that app.
                    if (!TextUtils.isEmpty(appName)) {
                        String tips = "请在‘设置>权限管理" + appName + ">相机’中将权限设置为允许";
                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 825638);
        }
    }

    private void handleCheckCardBinSuccess(Object result) {
        dismissProgress();
        // A null or foreign result is ignored after the progress is dismissed, leaving the user on
        // this page.
        if ((result == null) || !(result instanceof SPBindCardCheckBinResp)) {
            return;
        }
        res = (SPBindCardCheckBinResp) result;
        // Cards whose BIN type is "CR" are refused for deposit, transfer and withdraw scenes with
        // an unsupported alert; any other type, or any other scene, proceeds. For example, a "CR"
        // card in a transfer scene stays here with the alert.
        if ("CR".equals(res.resultObject.cardType)
                && (SPCashierType.DEPOSIT.getType().equals(bindcardParams.getBindCardScene()) || SPCashierType.TRANSFER.getType().equals(bindcardParams.getBindCardScene())
                || SPCashierType.WITHDRAW.getType().equals(bindcardParams.getBindCardScene()))) {
            alert(getResources().getString(R.string.wifipay_bindcard_un_support));
        } else {
            Bundle data = new Bundle();
            // Real-name data is added only when the lookup returned a result object. The card
            // number is read again from the field with spaces removed.
            if (userInfo != null && userInfo.resultObject != null) {
                data.putString("trueName", userInfo.resultObject.trueName);
                data.putString("cerNumber", userInfo.resultObject.certNo);
            }
            data.putString("bank_number", mCardId.getText().replace(" ", ""));
            data.putSerializable("cardbin", res);
            data.putSerializable("bindcardParams", bindcardParams);
            onSwitch(R.id.wifipay_fragment_identity_check, data);
        }
    }

    private boolean handleCheckCardBinFail(Object result) {
        dismissProgress();
        if (result != null && result instanceof SPError) {
            SPError error = (SPError) result;
            // Only the card-number-error and not-supported codes get the help dialog. Any other
            // code shows its message as a plain alert and returns false.
            if (SPResponseCode.CARDNO_ERROR.getCode().equals(error.getCode()) || SPResponseCode.NOT_SUPPORT_BIND_HPS.getCode().equals(error.getCode())) {
                String message = error.getMessage();
                // message format: "<text>|<help url>"
                if (message.contains("|")) {
                    // Splits at the first bar: "Bad number|help/page" gives the text "Bad number"
                    // and the url "help/page". A message without a bar shows nothing but still
                    // returns true.
                    final String url = message.substring(message.indexOf("|") + 1);
                    bindCardErrorResolvent(message.substring(0, message.indexOf("|")), url);
                }
                return true;
            } else {
                alert(error.getMessage());
            }
        }
        return false;
    }

    private void bindCardErrorResolvent(String message, final String url) {
        String quit = SPResourcesUtil.getString(R.string.wifipay_alert_btn_resolvent);
        String info = SPResourcesUtil.getString(R.string.wifipay_alert_btn_i_know);

        // The positive button opens the help url in the browser; the second button has no listener
        // and only closes the dialog.
        alert(null, message, quit, new SPAlertDialog.onPositiveListener() {

            @Override
            public void onPositive() {
                toWebView(SPBindCardNumberInputFragment.this.getBaseActivity(), url);
            }
        }, info, null);
    }

    private void toWebView(Activity activity, String url) {
        SPWebUtil.startLocalBrowser(activity, url);
    }

    /**
     * Returns true only when a response with a non-empty true name fills the cardholder row. A
     * response without a name changes no views but is still stored in userInfo.
     */
    public boolean handleRealName(Object result) {
        if (result != null) {
            if (result instanceof SPQueryRNInfoResp) {
                SPQueryRNInfoResp res = (SPQueryRNInfoResp) result;
                userInfo = res;
                if (res.resultObject != null && !TextUtils.isEmpty(res.resultObject.trueName)) {
                    mOwnContainer.setVisibility(View.VISIBLE);
                    mCardOwn.setText(res.resultObject.trueName);
                    mCardOwn.setWPTextAppearance(R.style.wifipay_font_9a9a9a_45);
                    // The certificate number rides on the cardholder field as a tag so
                    // toScannerBankCard can forward it.
                    mCardOwn.setTag(R.id.wifipay_tag_1, res.resultObject.certNo);
                    mCardOwn.setEnabled(false);
                    mNote.setVisibility(View.VISIBLE);
                    return true;
                }
            } else if (result instanceof SPError) {
                // On a business error the tag is cleared and the row and note are hidden, so the
                // scanner then receives a null certNo.
                mCardOwn.setTag(R.id.wifipay_tag_1, null);
                mOwnContainer.setVisibility(View.GONE);
                mNote.setVisibility(View.GONE);
            }
        }

        return false;
    }

    public void toScannerBankCard() {
        // Starts from a copy of all arguments this fragment received and then overwrites the bind
        // parameters.
        Bundle data = new Bundle(getArguments());
        data.putSerializable("bindcardParams", bindcardParams);
        data.putString("certNo", (String) mCardOwn.getTag(R.id.wifipay_tag_1));
        // trueName is the field text: whatever handleRealName set, or the layout's initial text if
        // no name arrived.
        data.putString("trueName", mCardOwn.getText());
        onSwitch(R.id.wifipay_fragment_scanner_bankcard, data);
    }
}
