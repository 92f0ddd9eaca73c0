/*
 * Shows the checked card's bank name and takes the holder's name, id number and mobile. A name or
 * id number already in the arguments is filled in and locked. Next sends a doSign request built
 * from these inputs, the card number from the arguments and the bin answer. On success it stores
 * the bank name, card number and id number on SPBindCardActivity and restarts that activity with
 * the signing answer. The arguments bundle is the state shared with the other steps, and back
 * hands it on unchanged.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.request.SPBindCardDoSignReq;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bindcard.respone.SPBindCardDoSignResp;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.framework.utils.SPEditTextNullChecker;

/**
 * Second step of adding a card: the holder's name, id number and the bank's mobile for the checked card.
 * The signed card goes back to SPBindCardActivity, which reports it.
 */
public class SPBindCardIdentityFragment extends SPBaseFragment implements View.OnClickListener {
    private TextView mCardInfo;
    private EditText mName;
    private EditText mCertNo;
    private EditText mMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.wifipay_fragment_bindcard_identity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCardInfo = (TextView) view.findViewById(R.id.wifipay_bindcard_identity_card);
        mName = (EditText) view.findViewById(R.id.wifipay_bindcard_identity_name);
        mCertNo = (EditText) view.findViewById(R.id.wifipay_bindcard_identity_cert);
        mMobile = (EditText) view.findViewById(R.id.wifipay_bindcard_identity_mobile);
        Button next = (Button) view.findViewById(R.id.wifipay_bindcard_identity_next);
        // The checker is given the three inputs to watch and the Next button to enable.
        SPEditTextNullChecker nullChecker = new SPEditTextNullChecker();
        nullChecker.addNeedCheckView(mName);
        nullChecker.addNeedCheckView(mCertNo);
        nullChecker.addNeedCheckView(mMobile);
        nullChecker.addNeedEnabledView(next);
        next.setOnClickListener(this);
        fillView();
    }

    /**
     * The views are filled again each time the fragment is shown, so they follow whatever
     * arguments it holds at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fillView();
        }
    }

    private void fillView() {
        Bundle args = getArguments();
        // onHiddenChanged can arrive before onViewCreated has bound the views, and the arguments
        // may be absent. In either case the method does nothing.
        if (args == null || mCardInfo == null) {
            return;
        }
        SPBindCardCheckBinResp bin = (SPBindCardCheckBinResp) args.getSerializable(SPBindCardActivity.KEY_CARD_BIN_RESULT);
        if (bin != null && bin.resultObject != null) {
            mCardInfo.setText(bin.resultObject.bankName);
        }
        // A name given in advance is shown and disabled, so the user cannot change it. An empty or
        // missing value leaves the field editable.
        if (!TextUtils.isEmpty(args.getString(SPBindCardActivity.KEY_TRUE_NAME))) {
            mName.setText(args.getString(SPBindCardActivity.KEY_TRUE_NAME));
            mName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(args.getString(SPBindCardActivity.KEY_CERT_NUM))) {
            mCertNo.setText(args.getString(SPBindCardActivity.KEY_CERT_NUM));
            mCertNo.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        // The arguments must be set by now, because nothing here checks for a null bundle.
        final SPBindCardParam params = (SPBindCardParam) args.getSerializable("bindcardParams");
        final SPBindCardCheckBinResp bin = (SPBindCardCheckBinResp) args.getSerializable(SPBindCardActivity.KEY_CARD_BIN_RESULT);
        final String cardNo = args.getString(SPBindCardActivity.KEY_BANK_NUMBER);
        // The id number is kept final because the success callback stores it on the activity. The
        // card number was entered in an earlier step, so it comes from the arguments rather than a
        // view.
        final String certNo = mCertNo.getText().toString().trim();
        SPBindCardDoSignReq req = new SPBindCardDoSignReq();
        req.addParam("cardNo", cardNo);
        req.addParam("trueName", mName.getText().toString().trim());
        req.addParam("certNo", certNo);
        req.addParam("mobile", mMobile.getText().toString().trim());
        // bizCode is sent as null when no params were passed. bankCode and cardType are added only
        // if the bin answer has a resultObject.
        req.addParam("bizCode", params != null ? params.getBizCode() : null);
        if (bin != null && bin.resultObject != null) {
            req.addParam("bankCode", bin.resultObject.bankCode);
            req.addParam("cardType", bin.resultObject.cardType);
        }
        showProgress();
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBindCardDoSignResp>() {
            @Override
            public void onSuccess(SPBindCardDoSignResp resp, Object tag) {
                dismissProgress();
                // The cast requires this fragment to be hosted by SPBindCardActivity.
                SPBindCardActivity activity = (SPBindCardActivity) getBaseActivity();
                activity.setBankName(bin != null && bin.resultObject != null ? bin.resultObject.bankName : null);
                activity.setBankNum(cardNo);
                activity.setCerNo(certNo);
                Bundle result = new Bundle();
                result.putSerializable("sp_bindcard_result_key", resp);
                // The signing answer goes under "sp_bindcard_result_key" in a new bundle, and the
                // activity is restarted with clear-top.
                SPBindCardActivity.startActivityClearTop(activity, result);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                dismissProgress();
                alert(error.getMessage());
                return true;
            }
        });
    }

    /**
     * Back returns to the card-number step with the same arguments, so the earlier input is kept.
     */
    public void onBackClick() {
        onSwitch(R.id.wifipay_fragment_card_number, getArguments());
    }
}
