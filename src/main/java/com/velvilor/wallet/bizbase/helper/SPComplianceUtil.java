package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;

/**
 * Instances are built through create, since the constructor is private; each one pairs an activity
 * with the error it reacts to.
 */
public class SPComplianceUtil {


    private SPBaseActivity activity;

    private SPError baseResp;


    private SPComplianceUtil(SPBaseActivity activity, SPError baseResp) {
        this.activity = activity;
        this.baseResp = baseResp;
    }

    /**
     * These static accessors give the listener classes in this package access to private state.
     */
    static SPBaseActivity getActivity(SPComplianceUtil util) {
        return util.activity;
    }

    static void notifyClickBtnListener(SPComplianceUtil util, ClickBtnListener clickBtnListener, boolean isDenyClick) {
        util.payCallBack(clickBtnListener, isDenyClick);
    }

    static SPError getBaseResp(SPComplianceUtil util) {
        return util.baseResp;
    }

    /**
     * Pairs the activity with the error it reacts to.
     */
    public static SPComplianceUtil create(SPBaseActivity activity, SPError baseResp) {
        return new SPComplianceUtil(activity, baseResp);
    }


    /**
     * isDenyClick picks which listener method should answer the user's choice: onItemClick or
     * onItemDenyClick.
     */
    private void payCallBack(final ClickBtnListener clickBtnListener, final boolean isDenyClick) {
        if (clickBtnListener == null) {
            return;
        }
        if (isDenyClick) {
            clickBtnListener.onItemDenyClick();
        } else {
            clickBtnListener.onItemClick();
        }
    }


    /**
     * Returns whether this error was handled here; callers handle the error themselves when it
     * was not. A risk check that asks for a liveness check is answered with a dialog leading to it.
     */
    public boolean errorChoose(final ClickBtnListener clickBtnListener) {
        if (baseResp != null && SPResponseCode.RISK_CHECK_LIVE.getCode().equals(baseResp.getCode())) {
            activity.runOnUiThread(new SPComplianceUtilLiveCheckAlert(this, clickBtnListener));
            return true;
        }
        return false;
    }

    /**
     * Callers implement both methods, one for the accept path and one for the deny path.
     */
    public interface ClickBtnListener {
        void onItemClick();

        void onItemDenyClick();
    }
}
