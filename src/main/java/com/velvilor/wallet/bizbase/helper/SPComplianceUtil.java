package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.security.inner.nativecrypto.NativeBridge;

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
     * These static accessors give the listener classes in this package access to private state;
     * keep their signatures, since those classes may depend on them.
     */
    static SPBaseActivity access$000(SPComplianceUtil util) {
        return (SPBaseActivity) NativeBridge.invokeObject(225, util);
    }

    static void access$100(SPComplianceUtil util, ClickBtnListener clickBtnListener, boolean isDenyClick) {
        NativeBridge.invoke(226, util, clickBtnListener, isDenyClick);
    }

    static SPError access$200(SPComplianceUtil util) {
        return (SPError) NativeBridge.invokeObject(227, util);
    }

    /**
     * The result is cast to SPComplianceUtil, so whatever NativeBridge returns for this id must be
     * that type or null.
     */
    public static SPComplianceUtil create(SPBaseActivity activity, SPError baseResp) {
        return (SPComplianceUtil) NativeBridge.invokeObject(228, activity, baseResp);
    }


    /**
     * isDenyClick picks which listener method should answer the user's choice: onItemClick or
     * onItemDenyClick.
     */
    private void payCallBack(final ClickBtnListener clickBtnListener, final boolean isDenyClick) {
        NativeBridge.invoke(229, this, clickBtnListener, isDenyClick);
    }


    /**
     * Returns the boolean from NativeBridge unchanged; callers use it to decide whether this error
     * was handled here.
     */
    public boolean errorChoose(final ClickBtnListener clickBtnListener) {
        return NativeBridge.invokeBoolean(230, this, clickBtnListener);
    }

    /**
     * Callers implement both methods, one for the accept path and one for the deny path.
     */
    public interface ClickBtnListener {
        void onItemClick();

        void onItemDenyClick();
    }
}
