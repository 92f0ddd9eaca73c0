/*
 * Shows a pre-payment screen where the user can choose to sign a password-free payment contract,
 * then hands off to the password screen. onCreate starts a balance query, reads the cashier
 * response, start params and pre-order from intent extras, binds the views, fills in goods and
 * contract text, and asks a config service whether signing is offered. Both switches and the
 * config reply go through showDetailView and hideDetailView, which keep isSecret, both switch
 * states and the visible sections in step. Confirm forwards the gathered objects, isSecret,
 * protocolCheck and any balance to SPPassWordActivity and finishes; back or title-close reports a
 * cancel through the SDK result callback.
 */
package com.velvilor.wallet.pay.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.helper.SPThemeHelper;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.other.SPStringManager;
import com.velvilor.wallet.bizbase.request.SPQueryConfigReq;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.utils.SPTextCheckWatcher;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.velvilor.wallet.pay.pay.util.SPSDKPayResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class SPSecretFreeActivity extends SPBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Lower switch, visible only in the detail state; its listener is this activity's
     * onCheckedChanged.
     */
    private Switch switchButton;
    /**
     * Top switch that expands or collapses the signing details through its own anonymous listener.
     */
    private Switch switch_button_top;
    private LinearLayout layout_detail_view;
    private LinearLayout layout_user_account;
    private Button wifipay_btn_confirm;
    private TextView tv_protocol;
    private TextView tv_goods_name;
    private TextView tv_appname;
    private TextView tv_real_amount;
    private TextView tv_username;
    private TextView tv_content;
    private TextView tv_contractTitle;
    private View line_view;
    private RelativeLayout layout_contractTile;
    /**
     * True while the detail (signing) state is shown; sent to the password screen as "isSecret".
     */
    private boolean isSecret;
    private SPStartPayParams mPayParams;
    private PreOrderRespone mOrder;
    /**
     * Filled only by queryInfo's success callback, so it stays null until the reply arrives or if
     * the query fails.
     */
    private SPHomeCztInfoResp homeCztInfoResp;
    private SPCashierRespone respone;
    private LinearLayout layout_protocol;
    private TextView tv_tips;
    /**
     * True only when the config reply's signProtocolCheck is "1"; false until that reply arrives.
     * Sent as "isdefault" and logged on confirm.
     */
    private boolean protocolCheck;

    /**
     * initView must run before initData and requestService, since both write to the views it
     * binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_secret_free);
        setTitleContent(getString(R.string.wifipay_confirm_pay));
        // The query is asynchronous; its result is only read later, when confirm is pressed.
        queryInfo();
        getData();
        initView();
        initData();
        requestService();
    }

    private void initView() {
        switchButton = (Switch) findViewById(R.id.switch_button);
        switch_button_top = (Switch) findViewById(R.id.switch_button_top);
        layout_user_account = (LinearLayout) findViewById(R.id.layout_user_view);
        layout_detail_view = (LinearLayout) findViewById(R.id.layout_detail_view);
        wifipay_btn_confirm = (Button) findViewById(R.id.wifipay_btn_confirm);
        SPThemeHelper.setButtonBackGround(wifipay_btn_confirm);
        SPThemeHelper.setButtonTextColor(wifipay_btn_confirm);
        tv_protocol = (TextView) findViewById(R.id.wifipay_pp_prompt_text);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_real_amount = (TextView) findViewById(R.id.tv_real_amount);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_contractTitle = (TextView) findViewById(R.id.tv_contractTitle);
        line_view = findViewById(R.id.line_view);
        layout_contractTile = (RelativeLayout) findViewById(R.id.layout_contractTile);
        layout_protocol = (LinearLayout) findViewById(R.id.layout_protocol);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        switchButton.setOnCheckedChangeListener(this);
        wifipay_btn_confirm.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        new SPTextCheckWatcher(wifipay_btn_confirm);
        // Checking this switch calls showDetailView, which checks the lower switch and so fires
        // onCheckedChanged as well, running showDetailView a second time and logging
        // "signpage_clickswitch". Unchecking works the same way through hideDetailView.
        switch_button_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SPAutoTrackApi.trackViewOnClick(compoundButton);
                if (isChecked) {
                    layout_contractTile.setVisibility(View.GONE);
                    showDetailView();
                } else {
                    layout_contractTile.setVisibility(View.VISIBLE);
                    hideDetailView();
                }
            }
        });
    }

    /**
     * A missing extra leaves its field null. initData guards against a null response, but onClick
     * forwards whatever is present.
     */
    private void getData() {
        respone = (SPCashierRespone) getIntent().getSerializableExtra("secret_CASH_RESPONE");
        mPayParams = (SPStartPayParams) getIntent().getSerializableExtra("secret_startparms");
        mOrder = (PreOrderRespone) getIntent().getSerializableExtra("secret_prepay_RESPONE");
        SPAnalyUtils.addEvent(this, "signpage_enter", null, 3);
    }

    /**
     * Everything is read from the cashier response's result object. The contract fields are only
     * set when a password-free contract is present, so otherwise the layout's defaults remain.
     */
    private void initData() {
        // show goods details
        if (respone != null && respone.getResultObject() != null) {
            tv_goods_name.setText(respone.getResultObject().getBody());
            tv_appname.setText(respone.getResultObject().getAppName());
            // The paid amount goes through SPAmountUtil.fenToYuan and is formatted into the
            // wifipay_secret_amount string.
            tv_real_amount.setText(getString(R.string.wifipay_secret_amount, SPAmountUtil.fenToYuan(respone.getResultObject().getActPaymentAmount())));
            if (null != respone.getResultObject().getWithoutPayPwdContract()) {
                // An empty member name falls back to the shared "wifipay_wallet_user" string. An
                // empty plan description likewise falls back to wifipay_secret_service.
                tv_username.setText(TextUtils.isEmpty(respone.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember()) ? SPStringManager.getInstance().getString("wifipay_wallet_user") :
                        respone.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember());
                tv_content.setText(TextUtils.isEmpty(respone.getResultObject().getWithoutPayPwdContract().getPlanDescription()) ?
                        getResources().getString(R.string.wifipay_secret_service) :
                        respone.getResultObject().getWithoutPayPwdContract().getPlanDescription());
                tv_contractTitle.setText(respone.getResultObject().getWithoutPayPwdContract().getContractTitle());
            }
        }
    }

    /**
     * The cancel result is reported before super handles the close, so the caller hears about it
     * even though the screen is leaving.
     */
    @Override
    public boolean onTitleLeftClick() {
        SPAnalyUtils.addEvent(this, "signpage_close", null, 3);
        cancelPay();
        return super.onTitleLeftClick();
    }


    @Override
    public void onBackPressed() {
        SPAnalyUtils.addEvent(this, "signpage_back", null, 3);
        cancelPay();
        super.onBackPressed();
    }

    /**
     * Handles the lower switch. Unchecking it calls hideDetailView, which hides this switch and
     * unchecks the top one, returning the screen to its collapsed state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SPAutoTrackApi.trackViewOnClick(compoundButton);
        SPAnalyUtils.addEvent(this, "signpage_clickswitch", null, 3);
        if (isChecked) {
            showDetailView();
        } else {
            hideDetailView();
        }

    }

    /**
     * Expanded state: sets isSecret, shows the lower switch checked, and shows the account, detail
     * and protocol sections. It also labels the confirm button as sign-and-pay and copies the
     * contract title into the tips line when a contract exists.
     */
    private void showDetailView() {
        isSecret = true;
        switchButton.setVisibility(View.VISIBLE);
        // If the switch was unchecked, this fires onCheckedChanged, which calls this method again.
        // On that inner call the switch is already checked, so no further event fires.
        switchButton.setChecked(true);
        layout_contractTile.setVisibility(View.GONE);
        layout_user_account.setVisibility(View.VISIBLE);
        layout_detail_view.setVisibility(View.VISIBLE);
        line_view.setVisibility(View.VISIBLE);
        wifipay_btn_confirm.setText(R.string.wifipay_pay_sign);
        layout_protocol.setVisibility(View.VISIBLE);
        if (respone != null && respone.getResultObject() != null && respone.getResultObject().getWithoutPayPwdContract() != null) {
            tv_tips.setText(respone.getResultObject().getWithoutPayPwdContract().getContractTitle());
        }
    }

    /**
     * Collapsed state: clears isSecret, hides the lower switch and protocol row, and shows the
     * contract title row. After this call the confirm button is enabled, themed and labelled as a
     * plain payment.
     */
    private void hideDetailView() {
        isSecret = false;
        switchButton.setVisibility(View.GONE);
        switchButton.setChecked(false);
        layout_contractTile.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps these sections' space in the layout, so the screen does
        // not shift when toggling.
        layout_user_account.setVisibility(View.INVISIBLE);
        layout_detail_view.setVisibility(View.INVISIBLE);
        line_view.setVisibility(View.INVISIBLE);
        wifipay_btn_confirm.setEnabled(true);
        SPThemeHelper.setButtonTextColor(wifipay_btn_confirm);
        wifipay_btn_confirm.setText(R.string.wifipay_callpay_title);
        // If the top switch was checked, this fires its listener, which calls hideDetailView once
        // more with the same result.
        switch_button_top.setChecked(false);
        layout_protocol.setVisibility(View.GONE);
    }

    /**
     * Confirm builds the hand-off to the password screen. The protocol text instead opens the
     * agreement page in the local browser.
     */
    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        if (v.getId() == R.id.wifipay_btn_confirm) {
            Map<String, String> extData = new HashMap();
            extData.put("button_name", wifipay_btn_confirm.getText().toString());
            // The "ResposeCode" key carries protocolCheck as the text "true" or "false".
            extData.put("ResposeCode", "" + protocolCheck);
            SPAnalyUtils.addEvent(this, "signpage_confirmpay", extData, 3);
            SPLog.d("NEW_PAY_TYPE", "免密状态；" + isSecret);
            Intent intent = new Intent(this, SPPassWordActivity.class);
            intent.putExtra("payParams", mPayParams);
            intent.putExtra("preOrderInfo", mOrder);
            intent.putExtra("prePayInfo", respone);
            intent.putExtra("isSecret", isSecret);
            intent.putExtra("isdefault", protocolCheck);
            // Relays the caller's service instance id, or -1 when the caller supplied none.
            intent.putExtra("KEY_SERVICE_INSTANCE", getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
            // balance query may not have returned yet
            if (homeCztInfoResp != null && homeCztInfoResp.resultObject != null) {
                intent.putExtra("sp_balance", homeCztInfoResp.resultObject.availableBalance);
            }
            startActivity(intent);
            // Finishing removes this screen, so leaving the password screen does not return here.
            finish();
        } else if (v.getId() == R.id.wifipay_pp_prompt_text) {
            SPAnalyUtils.addEvent(this, "signpage_contract_open", null, 3);
            SPWebUtil.startLocalBrowser(SPSecretFreeActivity.this, "https://wallet.example/protocol/sw-proto.html");
        }

    }

    /**
     * Asks the config service for the signing switch. The reply sets protocolCheck, then shows the
     * detail state when withoutPayPwdSignSwitch is "1" and the collapsed state otherwise. On
     * failure or an unsuccessful reply no view state changes.
     */
    private void requestService() {
        SPQueryConfigReq req = new SPQueryConfigReq();
        req.addParam("v", "withoutPayPwdSignSwitch");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeConfigResp>() {
            @Override
            public void onSuccess(SPHomeConfigResp response, Object tag) {
                if (response.isSuccessful()) {
                    // Set before the branch, so protocolCheck reflects the reply even when signing
                    // is switched off.
                    protocolCheck = "1".equals(response.resultObject.signProtocolCheck);
                    if ("1".equals(response.resultObject.withoutPayPwdSignSwitch)) {
                        showDetailView();
                        if (protocolCheck) {
                            SPAnalyUtils.addEvent(SPSecretFreeActivity.this, "signpage_contract_con", null, 3);
                        }
                    } else {
                        hideDetailView();
                    }
                }
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                return true;
            }
        });
    }

    /**
     * Reports a cancelled payment through SPSDKPayResultCallBack with code -3 and a fixed
     * callback_number extra. It is called from both the back key and the title close.
     */
    private void cancelPay() {
        Map<String, String> extData = new HashMap<String, String>();
        extData.put("callback_number", "0027");
        SPSDKPayResultCallBack.payCallBack(this, -3, "用户取消", extData);
    }

    /**
     * Queries account info with fixed parameters. A progress indicator is shown in onBefore and
     * dismissed in onAfter. A failure leaves homeCztInfoResp null, so no "sp_balance" extra is
     * sent on confirm.
     */
    private void queryInfo() {
        SPQueryInfoV3Req req = new SPQueryInfoV3Req();
        req.addParam("isNeedPaymentTool", "N");
        req.addParam("bizCode", "DEFAULT_PAY");
        req.addParam("merchantNo", "10000");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                showPayProgress();
            }

            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object tag) {
                homeCztInfoResp = response;
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                return false;
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                dismissProgress();
            }
        });
    }
}
