/*
 * Shows a contacts list and an account field. On next it trims the entry, queries the payee on the
 * server, and opens the amount page with the login name and, when the server returns one, the
 * payee's real name. A transfer result code coming back finishes the host activity.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.charge_transfer_withdraw.adapter.SPTransferContactsAdapter;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPTransQueryPayeeReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransQueryPayeeResp;
import com.velvilor.wallet.framework.utils.SPEditTextNullChecker;
import com.velvilor.wallet.home.config.SPBizMainConstants;

/**
 * 转账：输入收款人账号。The payee is looked up by the login name entered, then the amount page opens.
 */
public class SPTransferInputNumberFragment extends SPBaseFragment implements View.OnClickListener {
    private EditText mNumberEdit;
    private Button mNextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.wifipay_fragment_transfer_input_number);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumberEdit = (EditText) view.findViewById(R.id.wifipay_transfer_input_number);
        mNextBtn = (Button) view.findViewById(R.id.wifipay_transfer_number_next);
        ListView contacts = (ListView) view.findViewById(R.id.wifipay_transfer_contacts_list);
        contacts.setAdapter(new SPTransferContactsAdapter(getActivity()));
        // The checker is given the number field to watch and the next button to control; the click
        // handler still checks for an empty entry itself.
        SPEditTextNullChecker nullChecker = new SPEditTextNullChecker();
        nullChecker.addNeedCheckView(mNumberEdit);
        nullChecker.addNeedEnabledView(mNextBtn);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared final so the callback can put it into the intent.
        final String loginName = mNumberEdit.getText().toString().trim();
        // Because the entry is trimmed first, an entry of only spaces is rejected here with a
        // toast and no request is sent.
        if (TextUtils.isEmpty(loginName)) {
            toast(getString(R.string.wifipay_transfer_input_payee));
            return;
        }
        // Each callback path dismisses this progress before doing anything else.
        showProgress();
        SPTransQueryPayeeReq req = new SPTransQueryPayeeReq();
        req.addParam("payeeLoginName", loginName);
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPTransQueryPayeeResp>() {
            @Override
            public void onSuccess(SPTransQueryPayeeResp resp, Object tag) {
                dismissProgress();
                Intent intent = new Intent(getActivity(), SPTransferAmountInputActivity.class);
                intent.putExtra("loginname", loginName);
                // Without a result object the amount page opens with only the login name.
                if (resp.resultObject != null) {
                    intent.putExtra("payeename", resp.resultObject.trueName);
                }
                // Request code 0 is not checked on return; only the result code matters.
                startActivityForResult(intent, 0);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                dismissProgress();
                // On failure the user stays on this page and sees the server's message.
                toast(error.getMessage());
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished transfer closes the payee page too.
        if (SPBizMainConstants.TRANSFER_RESULT_CODE == resultCode) {
            getActivity().finish();
        }
    }
}
