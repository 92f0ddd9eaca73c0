/*
 * When the fragment is shown with a "bankcard_image" argument, it displays the photo and sends it
 * base64 encoded for recognition, then puts the number read into an editable field. Confirm takes
 * that number, possibly edited, and sends a bin check with the bizCode of "bindcardParams". On
 * success it switches to the identity step with a copy of the arguments: the image is dropped, the
 * number and bin answer are added, and "trueName" and "certNo" are copied under the activity's
 * keys.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPCryptoUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.request.SPBankCardOcrReq;
import com.velvilor.wallet.bindcard.request.SPCheckBinReq;
import com.velvilor.wallet.bindcard.respone.SPBankCardOcrResp;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;

/**
 * Uploads the bank card photo to be read, lets the user confirm the number read, checks its bin and goes on
 * to the identity step.
 */
public class SPUploadAndRecognitionFragment extends SPBaseFragment implements View.OnClickListener {
    private ImageView mPhoto;
    private EditText mCardNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.wifipay_fragment_upload_recognition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhoto = (ImageView) view.findViewById(R.id.wifipay_bankcard_photo);
        mCardNo = (EditText) view.findViewById(R.id.wifipay_bankcard_recognized_number);
        view.findViewById(R.id.wifipay_bankcard_recognition_confirm).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recognition starts only when the fragment turns visible again through onHiddenChanged,
        // not in onViewCreated. A photo still present in the arguments is sent again on each later
        // show.
        if (!hidden && getArguments() != null && getArguments().getByteArray("bankcard_image") != null) {
            recognize(getArguments().getByteArray("bankcard_image"));
        }
    }

    private void recognize(byte[] image) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty, but the upload still goes ahead.
        mPhoto.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        SPBankCardOcrReq req = new SPBankCardOcrReq();
        req.addParam("image", SPCryptoUtil.base64Encode(image));
        showProgress();
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBankCardOcrResp>() {
            @Override
            public void onSuccess(SPBankCardOcrResp resp, Object tag) {
                dismissProgress();
                // With no resultObject the field keeps its current text, and the user can type the
                // number instead.
                if (resp.resultObject != null) {
                    mCardNo.setText(resp.resultObject.cardNo);
                }
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                dismissProgress();
                toast(error.getMessage());
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only spaces are removed; for example "6222 0000 1111" becomes "622200001111". Other
        // characters reach the request unchanged.
        final String cardNo = mCardNo.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNo)) {
            toast(getString(R.string.wifipay_bindcard_input_card_no));
            return;
        }
        // This assumes the arguments are set, because getArguments is not checked for null here.
        final SPBindCardParam params = (SPBindCardParam) getArguments().getSerializable("bindcardParams");
        SPCheckBinReq req = new SPCheckBinReq();
        req.addParam("cardNo", cardNo);
        req.addParam("bizCode", params != null ? params.getBizCode() : null);
        showProgress();
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBindCardCheckBinResp>() {
            @Override
            public void onSuccess(SPBindCardCheckBinResp resp, Object tag) {
                dismissProgress();
                // The copy passed on leaves out the image bytes, which the identity step does not
                // read. That step locks the name and id fields whenever these two values are
                // non-empty.
                Bundle data = new Bundle(getArguments());
                data.remove("bankcard_image");
                data.putString(SPBindCardActivity.KEY_BANK_NUMBER, cardNo);
                data.putSerializable(SPBindCardActivity.KEY_CARD_BIN_RESULT, resp);
                data.putString(SPBindCardActivity.KEY_TRUE_NAME, getArguments().getString("trueName"));
                data.putString(SPBindCardActivity.KEY_CERT_NUM, getArguments().getString("certNo"));
                onSwitch(R.id.wifipay_fragment_identity_check, data);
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
     * Back returns to the scanner step with the arguments, including the image if one is present.
     */
    public void onBackClick() {
        onSwitch(R.id.wifipay_fragment_scanner_bankcard, getArguments());
    }
}
