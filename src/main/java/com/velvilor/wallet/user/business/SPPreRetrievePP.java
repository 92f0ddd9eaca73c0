package com.velvilor.wallet.user.business;

import android.content.Intent;

import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;

/**
 * Starts retrieving a forgotten pay password: the user proves who he is, then sets a new password. The
 * listener hears once the retrieval page is started.
 */
public class SPPreRetrievePP {
    private SPBaseActivity mActivity;
    private onListener mListener;
    /**
     * Null when the two-argument constructor is used, and sent as a null extra.
     */
    private String mType;

    public SPPreRetrievePP(SPBaseActivity activity, onListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public SPPreRetrievePP(SPBaseActivity activity, onListener listener, String type) {
        this(activity, listener);
        this.mType = type;
    }

    public void check() {
        Intent intent = new Intent(mActivity, SPValidatorIDCardActivity.class);
        intent.putExtra("retrieve_type", mType);
        // startActivity, not ForResult, so no result comes back from retrieval.
        mActivity.startActivity(intent);
        // The listener is told right after the page starts, not when retrieval finishes.
        if (mListener != null) {
            mListener.afterCheck();
        }
    }

    public interface onListener {
        void afterCheck();
    }
}
