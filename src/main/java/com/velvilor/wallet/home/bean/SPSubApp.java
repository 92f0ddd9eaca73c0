package com.velvilor.wallet.home.bean;

import android.text.TextUtils;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.SPHybridUtil;
import com.velvilor.wallet.home.config.SPBizMainConstants;

import java.io.Serializable;

/**
 * One entry of the home grid, from the server or built locally as a default. subAppType says how
 * subAppTypeUrl opens: "H5" (web page), "NATIVE" (intent action) or "APPLET" (VIEW uri).
 */
public class SPSubApp implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String subTitle;
    public String orderBy;
    public String iconUrl;
    public String indexIconUrl;
    public String activityIconUrl;
    public String iconShowType;
    public String subAppType;
    public String subAppTypeUrl;
    public String h5Type;
    public String needLogin;
    public String noDuty;
    public String noDutyCompany;
    /**
     * A value of -1 means no local drawable is set, so only the icon URLs apply.
     */
    public int defaultIcon = -1;

    /**
     * An entry that has no subAppType gets one from its URL: a web address opens as H5, a wallet
     * action as NATIVE, anything else as APPLET.
     */
    public static void setSubAppType(SPSubApp subApp) {
        // A type that is already set is kept. Without a URL nothing can be derived. In both cases
        // the entry is left unchanged.
        if (subApp == null || !TextUtils.isEmpty(subApp.subAppType) || TextUtils.isEmpty(subApp.subAppTypeUrl)) {
            return;
        }
        if (subApp.subAppTypeUrl.startsWith("http")) {
            subApp.subAppType = SPBizMainConstants.SUBAPPTYPEWEB;
        } else if (subApp.subAppTypeUrl.startsWith(SPHybridUtil.ROUTE_NATIVE_NEW_ACTION) || subApp.subAppTypeUrl.startsWith(SPHybridUtil.ROUTE_NATIVE_OLD_ACTION)) {
            subApp.subAppType = SPBizMainConstants.SUBAPPTYPENATIVE_VIEW;
        } else {
            subApp.subAppType = SPBizMainConstants.SUBAPPTYPE_APPLET;
        }
    }

    /**
     * These instance methods ignore this and return a fresh entry. orderBy is "1", "2" and "3" for
     * deposit, transfer and withdraw.
     */
    public SPSubApp newDepositSubApp() {
        return newNativeSubApp("deposit", "充值", "1", SPActionType.DEPOSIT.getAction(), R.drawable.wifipay_deposit);
    }

    public SPSubApp newTransferSubApp() {
        return newNativeSubApp("transfer", "转账", "2", SPActionType.TRANSFER.getAction(), R.drawable.wifipay_transfer);
    }

    public SPSubApp newWithDrawSubApp() {
        return newNativeSubApp("withdraw", "提现", "3", SPActionType.WITHDRAW.getAction(), R.drawable.wifipay_withdraw);
    }

    /**
     * needLogin "Y" requires login for these entries. No icon URL is set, so defaultIcon supplies
     * the image, and subAppTypeUrl holds the SPActionType action.
     */
    private static SPSubApp newNativeSubApp(String id, String name, String orderBy, String action, int icon) {
        SPSubApp subApp = new SPSubApp();
        subApp.id = id;
        subApp.name = name;
        subApp.orderBy = orderBy;
        subApp.subAppType = SPBizMainConstants.SUBAPPTYPENATIVE_VIEW;
        subApp.subAppTypeUrl = action;
        subApp.needLogin = "Y";
        subApp.defaultIcon = icon;
        return subApp;
    }
}
